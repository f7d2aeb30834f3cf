/*
 * Exercises the customer ledger: Home_User_Hmony lists customers, Show_list_user shows one
 * customer's operations and balance, and Add_new_userformony adds, edits or deletes one operation.
 * The screens share state only through the app database, so a test writes with one screen or
 * AppDatabaseHelper and reads back through another screen or the static helpers getTotalForName
 * and contactExists. Buttons are pressed by label through Screens.click, a screen is followed by
 * building the activity its last started intent names, and any action that asks first is accepted
 * with confirm.
 */
package com.lorbera.sell_copnays_yementelphone.sales_reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbera.sell_copnays_yementelphone.AppDatabaseHelper;
import com.lorbera.sell_copnays_yementelphone.ContactItem;
import com.lorbera.sell_copnays_yementelphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomerAccountsTest {

    /** Fills the operation screen that intent opens and saves it. */
    private static void addOperation(Intent intent, String name, String amount, String typeLabel) {
        // Built from the given intent so its extras, an iduser or whatever Show_list_user passes,
        // reach the screen; e1 takes the name and e2 the amount.
        Add_new_userformony add = Robolectric.buildActivity(Add_new_userformony.class, intent).setup().get();
        ((TextView) add.findViewById(R.id.e1)).setText(name);
        ((TextView) add.findViewById(R.id.e2)).setText(amount);
        // A null typeLabel leaves neither له nor عليه chosen, which the refusal test relies on.
        if (typeLabel != null) Screens.click(add, typeLabel);
        Screens.click(add, "حفظ العملية");
    }

    private static Show_list_user openAccount(Home_User_Hmony home, int position) {
        ListView list = home.findViewById(R.id.listView2);
        // Clicking a row makes the home screen start Show_list_user; that intent is built so its
        // extras reach the account screen.
        shadowOf(list).performItemClick(position);
        Intent open = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(Show_list_user.class, open).setup().get();
    }

    private static void confirm() {
        // Presses the positive button of the newest dialog, then idles so work posted by the click
        // runs; if no dialog was shown this throws NullPointerException.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Show_list_user screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void debtThenPaymentForANewCustomerLeaveTheBalanceAndListTheCustomer() throws Exception {
        // TG is the MainActivity handler that opens the customer list; the controller is kept so
        // the same screen can be paused and resumed.
        ActivityController<Home_User_Hmony> homeController =
                Robolectric.buildActivity(Home_User_Hmony.class, Screens.fromMain("TG")).setup();
        Home_User_Hmony home = homeController.get();
        Screens.click(home, "اضافة عملية (له / عليه)");
        addOperation(shadowOf(home).getNextStartedActivity(), "سالم", "500", "عليه (دين)");
        // Pausing and resuming the same home screen is how the test sees the saved operation,
        // since the list is read from it straight after.
        homeController.pause().resume();

        ListView list = home.findViewById(R.id.listView2);
        assertEquals("سالم", ((ContactItem) list.getAdapter().getItem(0)).getName());
        Show_list_user account = openAccount(home, 0);
        Screens.click(account, "اضافة عملية");
        // Opened from the account, the screen comes with the customer's name already filled in.
        addOperation(shadowOf(account).getNextStartedActivity(), "سالم", "200", "له (سداد)");
        homeController.pause().resume();

        account = openAccount(home, 0);
        // 500 owed minus 200 paid gives 300; the payment shows as -200, and every label has two
        // spaces after the equals sign.
        assertEquals("اجمالي رصيد =  300", text(account, R.id.teus2));
        assertEquals("عليه =  500", text(account, R.id.teus3));
        assertEquals("له =  -200", text(account, R.id.teus4));
        assertEquals(2, ((ListView) account.findViewById(R.id.listView2)).getAdapter().getCount());
        // Two operations under one name still give a single customer row on the home list.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void anEmptyAmountOrNoTypeIsRefused() {
        // The same intent, with iduser 1, is reused for both refused attempts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Add_new_userformony.class).putExtra("iduser", 1);
        addOperation(intent, "سالم", "", "عليه (دين)");
        assertEquals("املاء مل الحقول !!", ShadowToast.getTextOfLatestToast());
        addOperation(intent, "سالم", "500", null);
        assertEquals("قم ب اختيار نوع العملية له او عليه ", ShadowToast.getTextOfLatestToast());
        // contactExists gives 3 for a name with no contact, as for the deleted customer below, and
        // the total stays 0, so neither refused attempt saved anything.
        assertEquals(3, AppDatabaseHelper.contactExists("سالم", RuntimeEnvironment.getApplication()));
        assertEquals(0, Home_User_Hmony.getTotalForName("سالم", RuntimeEnvironment.getApplication()));
    }

    @Test
    public void tappingARowEditsItAndTheEditorDeletesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Add_new_userformony.class).putExtra("iduser", 1);
        addOperation(intent, "سالم", "500", "عليه (دين)");
        addOperation(intent, "سالم", "100", "عليه (دين)");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Show_list_user.class).putExtra("idname", "سالم");
        Show_list_user account = Robolectric.buildActivity(Show_list_user.class, open).setup().get();

        // Row 0 is the 500 operation, so tapping it opens the editor filled with 500.
        shadowOf((ListView) account.findViewById(R.id.listView2)).performItemClick(0);
        Add_new_userformony edit = Robolectric.buildActivity(Add_new_userformony.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        assertEquals("500", ((TextView) edit.findViewById(R.id.e2)).getText().toString());
        ((TextView) edit.findViewById(R.id.e2)).setText("700");
        Screens.click(edit, "حفظ العملية");
        // Changing 500 to 700 while the 100 stays gives 700 + 100 = 800.
        assertEquals(800, Home_User_Hmony.getTotalForName("سالم", RuntimeEnvironment.getApplication()));

        // A new screen is built to read the rows as now stored; row 1 is the 100 operation, and
        // deleting it leaves 800 - 100 = 700.
        account = Robolectric.buildActivity(Show_list_user.class, open).setup().get();
        shadowOf((ListView) account.findViewById(R.id.listView2)).performItemClick(1);
        edit = Robolectric.buildActivity(Add_new_userformony.class, shadowOf(account).getNextStartedActivity()).setup().get();
        Screens.click(edit, "حذف العملية (عند التعديل)");
        assertEquals(700, Home_User_Hmony.getTotalForName("سالم", RuntimeEnvironment.getApplication()));
    }

    @Test
    public void zeroingKeepsTheCustomerWithoutRowsAndDeletingRemovesIt() {
        AppDatabaseHelper db = new AppDatabaseHelper(RuntimeEnvironment.getApplication());
        for (String name : new String[]{"سالم", "علي"}) {
            db.insertContact(name, "777123456");
            // The "2" argument marks a credit sale, as in SalesReportsTest's twoSales, so each
            // customer owes 500.
            db.insertStudent(RuntimeEnvironment.getApplication(), name, "771000000", "500", "سبافون",
                    Home_User_Hmony.getCurrentDate(), "2", "رصيد", "", "1");
        }
        Show_list_user salem = Robolectric.buildActivity(Show_list_user.class,
                new Intent().putExtra("idname", "سالم")).setup().get();
        Screens.click(salem, "تصفير الحساب");
        confirm();
        Show_list_user ali = Robolectric.buildActivity(Show_list_user.class,
                new Intent().putExtra("idname", "علي")).setup().get();
        Screens.click(ali, "حذف الحساب");
        confirm();

        // Zeroing keeps the contact, for which contactExists gives 2, and its phone, but leaves a
        // total of 0; deleting removes the contact too, so علي gives 3.
        assertEquals(2, AppDatabaseHelper.contactExists("سالم", RuntimeEnvironment.getApplication()));
        assertEquals("777123456", db.getPhoneByName("سالم"));
        assertEquals(0, Home_User_Hmony.getTotalForName("سالم", RuntimeEnvironment.getApplication()));
        assertEquals(3, AppDatabaseHelper.contactExists("علي", RuntimeEnvironment.getApplication()));
        assertEquals(0, Home_User_Hmony.getTotalForName("علي", RuntimeEnvironment.getApplication()));
        // Both account screens finish themselves after the confirmed action.
        assertTrue(salem.isFinishing() && ali.isFinishing());
    }

    @Test
    public void aNameWithAnUnderscoreCallsAndDeletesOnlyThatCustomer() {
        AppDatabaseHelper db = new AppDatabaseHelper(RuntimeEnvironment.getApplication());
        // In a SQL LIKE pattern _ matches any one character, so علي_1 would also match علي 1; the
        // second customer, with its own phone and amount, shows whether the call and the delete
        // touch only the exact name.
        String[][] customers = {{"علي_1", "777111111", "500"}, {"علي 1", "777222222", "300"}};
        for (String[] c : customers) {
            db.insertContact(c[0], c[1]);
            db.insertStudent(RuntimeEnvironment.getApplication(), c[0], c[1], c[2], "سبافون",
                    Home_User_Hmony.getCurrentDate(), "2", "رصيد", "", "1");
        }
        Show_list_user account = Robolectric.buildActivity(Show_list_user.class,
                new Intent().putExtra("idname", "علي_1")).setup().get();
        Screens.click(account, "اتصال بالعميل");
        confirm();
        assertEquals("tel:777111111", shadowOf(account).getNextStartedActivity().getDataString());

        Screens.click(account, "حذف الحساب");
        confirm();
        // علي 1 keeps its 300 and its phone, so deleting علي_1 left it alone.
        assertEquals(300, Home_User_Hmony.getTotalForName("علي 1", RuntimeEnvironment.getApplication()));
        assertEquals("777222222", db.getPhoneByName("علي 1"));
    }

    @Test
    public void callAndSmsUseTheCustomersPhoneAndBalance() {
        AppDatabaseHelper db = new AppDatabaseHelper(RuntimeEnvironment.getApplication());
        db.insertContact("سالم", "777123456");
        db.insertStudent(RuntimeEnvironment.getApplication(), "سالم", "771000000", "500", "سبافون",
                Home_User_Hmony.getCurrentDate(), "2", "رصيد", "", "1");
        Show_list_user account = Robolectric.buildActivity(Show_list_user.class,
                new Intent().putExtra("idname", "سالم")).setup().get();

        Screens.click(account, "اتصال بالعميل");
        confirm();
        Intent call = shadowOf(account).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:777123456", call.getDataString());

        Screens.click(account, "ارسال الرصيد SMS");
        confirm();
        Intent sms = shadowOf(account).getNextStartedActivity();
        assertEquals("sms:777123456", sms.getDataString());
        // Only the end of the body is fixed: it closes with the balance owed, 500.
        assertTrue(sms.getStringExtra("sms_body").endsWith("عليكم: 500"));
    }
}
