/*
 * Reaches Activity_Servric through the menus and buttons a user taps, then checks the dial or SMS
 * intent it starts, the rows it writes to student and contacts, its toasts and dialogs, and where
 * it sends the user when AppPrefs has the flag off or the loop count due. Helpers find views by
 * type and label, confirm the latest dialog, dump query results as text, and answer the contact
 * picker through FakeContacts. The steps of one test share AppPrefs and the database, so each step
 * sees what the earlier ones wrote.
 */
package com.lorbera.sell_copnays_yementelphone.Act_New;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorbera.sell_copnays_yementelphone.Act_New.ui.login.Acount;
import com.lorbera.sell_copnays_yementelphone.Act_New.ui.login.LoginActivity;
import com.lorbera.sell_copnays_yementelphone.AppDatabaseHelper;
import com.lorbera.sell_copnays_yementelphone.AppPrefs;
import com.lorbera.sell_copnays_yementelphone.MTN.MTN_menu_shaan;
import com.lorbera.sell_copnays_yementelphone.MainActivity;
import com.lorbera.sell_copnays_yementelphone.R;
import com.lorbera.sell_copnays_yementelphone.Rial.Rial_mobile;
import com.lorbera.sell_copnays_yementelphone.Setting;
import com.lorbera.sell_copnays_yementelphone.Sbafon.Sba_Packj1;
import com.lorbera.sell_copnays_yementelphone.YemenMobile.Yemen_home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The sale screen as the Sabafon and Yemen Mobile menus open it.
 */
@RunWith(RobolectricTestRunner.class)
public class SaleScreenTest {
    final Application app = RuntimeEnvironment.getApplication();

    /** Clicks the button showing this label and returns the activity it started. */
    public static Activity follow(Activity from, String label) {
        // Assumes the click started exactly one activity; the intent's component names the class
        // to build, and setup() runs it to the resumed state.
        click(from, label);
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(classOf(next), next).setup().get();
    }

    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The intent must name an explicit component; for an implicit one getComponent() is
            // null and the call fails.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void click(Activity activity, String label) {
        Button button = find(activity.getWindow().getDecorView(), Button.class, label);
        if (button == null) throw new AssertionError("no button " + label);
        button.performClick();
        // Idles the main looper so whatever the click posted has run before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of this type under root, showing this text when text is not null. */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        // A null text matches any view of the type; a non-null text casts to TextView, so it may
        // only be used with TextView types such as Button and EditText.
        if (type.isInstance(root) && (text == null || text.contentEquals(((TextView) root).getText()))) return type.cast(root);
        if (!(root instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    public static void confirm() {
        // Acts on the latest dialog, so call it right after the action that showed the dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses cash (R.id.radioButton) or credit (R.id.radioButton2) and confirms the order. */
    public static void order(Activity sale, int saleType) {
        // The sale type is clicked before b2; b2 without a chosen type gives a toast and no
        // dialog, as aNewSaleScreenAsksForTheSaleTypeAgain shows.
        sale.findViewById(saleType).performClick();
        sale.findViewById(R.id.b2).performClick();
        confirm();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String rows(String sql) {
        Cursor cursor = new AppDatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, null);
        StringBuilder out = new StringBuilder();
        while (cursor.moveToNext()) {
            // Each row becomes its columns joined by "|" and ended by ";", so two rows of name and
            // type read "a|1;b|2;"; a null column appends "null", and an empty result gives the
            // empty string.
            for (int i = 0; i < cursor.getColumnCount(); i++) out.append(i == 0 ? "" : "|").append(cursor.getString(i));
            out.append(";");
        }
        cursor.close();
        return out.toString();
    }

    /** Stands for the phone's contacts: contact 5, named سالم, with these numbers. */
    public static class FakeContacts extends ContentProvider {
        /**
         * Static, so it must be set before each pick; pickContact does this.
         */
        public static String[] numbers;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query outside /data/phones gets the contact row, _id 5 with has_phone_number
            // 1; phone queries get one row per number, all under the same display name.
            if (!uri.getPath().startsWith("/data/phones")) {
                MatrixCursor contact = new MatrixCursor(new String[]{"_id", "has_phone_number"});
                contact.addRow(new Object[]{"5", "1"});
                return contact;
            }
            MatrixCursor phones = new MatrixCursor(new String[]{"data1", "data2", "display_name"});
            for (String number : numbers) phones.addRow(new Object[]{number, 2, "سالم"});
            return phones;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Grants READ_CONTACTS, taps the picker button and answers with contact 5. */
    public static void pickContact(Activity activity, String button, String... numbers) {
        FakeContacts.numbers = numbers;
        // Registered under the com.android.contacts authority, so the screen's contact queries
        // reach FakeContacts.
        Robolectric.setupContentProvider(FakeContacts.class, "com.android.contacts");
        // Granted first, so the click goes straight to the picker instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        click(activity, button);
        // Answers the started pick intent with RESULT_OK and the contact URI ending in
        // /contacts/5.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/contacts/5")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sba -> Sba_home -> sale menu -> "card" sale screen, with the call permission given. Starting
     * MainActivity clears the activation flag (its subscription check is refused), so tests that
     * pass the gate set the flag after this.
     */
    private Activity_Servric cardSale() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) ; // its permission request
        main.Sba(null);
        Intent home = shadowOf(main).getNextStartedActivity();
        Activity sbaHome = Robolectric.buildActivity(classOf(home), home).setup().get();
        // Two menu levels lead to the card-sale item.
        Activity menu = follow(follow(sbaHome, "بيع رصيد وكروت وفواتير وتحويل"), "بيع كروت ووحدات وتسديد فواتير");
        Activity_Servric sale = (Activity_Servric) follow(menu, "بيع كرت خدش");
        // Fills phone, amount and pin so a test can go straight to order().
        type(sale, R.id.e_phone, "777123456");
        type(sale, R.id.e_mony, "1000");
        type(sale, R.id.e_sery, "4321");
        return sale;
    }

    @Test
    public void sabafonCardSaleDialsItsCodeAndRecordsOneCashRow() {
        Activity_Servric sale = cardSale();
        AppPrefs.setActivated(app, true);
        order(sale, R.id.radioButton);
        Intent call = shadowOf(sale).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dial string embeds the typed amount 1000, the phone and the pin 4321; "%23" is the
        // URI-encoded "#".
        assertEquals("tel:*160*2*1000*777123456*4321%23", call.getDataString());
        // One cash row under the general cash-sales name with type 1; the stored mony is 11850,
        // not the typed 1000.
        assertEquals("مبيعات نقدية عامة|777123456|11850|1;", rows("select name, phone, mony, type from student"));
        // The phone field is cleared after the sale.
        assertEquals("", ((EditText) sale.findViewById(R.id.e_phone)).getText().toString());
    }

    @Test
    public void creditSaleToANewCustomerAddsThatCustomer() {
        Activity_Servric sale = cardSale();
        AppPrefs.setActivated(app, true);
        type(sale, R.id.enr, "سالم");
        order(sale, R.id.radioButton2);
        AlertDialog askPhone = ShadowAlertDialog.getLatestAlertDialog();
        // The name is not in contacts, so the screen asks for a phone in a dialog with one
        // EditText; confirming it stores the contact, and then the sale row and the call follow.
        find(askPhone.getWindow().getDecorView(), EditText.class, null).setText("733000111");
        confirm();
        assertEquals("سالم|733000111;", rows("select name, phone from contacts"));
        assertEquals("سالم|777123456|11850|2;", rows("select name, phone, mony, type from student"));
        assertEquals("tel:*160*2*1000*777123456*4321%23", shadowOf(sale).getNextStartedActivity().getDataString());
    }

    @Test
    public void aCustomerPickedFromTheListGetsTheCreditSale() {
        new AppDatabaseHelper(app).insertContact("علي", "777000111");
        Activity_Servric sale = cardSale();
        AppPrefs.setActivated(app, true);
        sale.findViewById(R.id.radioButton2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing credit showed the contacts list; tapping its first row copies the name into
        // enr.
        shadowOf((ListView) sale.findViewById(R.id.listView2)).performItemClick(0);
        assertEquals("علي", ((EditText) sale.findViewById(R.id.enr)).getText().toString());
        order(sale, R.id.radioButton2);
        assertEquals("علي|777123456|11850|2;", rows("select name, phone, mony, type from student"));
        // The toast names the account the operation was added to.
        assertTrue(ShadowToast.showedToast("تم اضافة عملية الى حساب : علي"));
        assertEquals(Intent.ACTION_CALL, shadowOf(sale).getNextStartedActivity().getAction());
    }

    @Test
    public void aContactWithTwoNumbersIsAskedWhichOneAndFillsThePhone() {
        Activity_Servric sale = cardSale();
        type(sale, R.id.e_phone, "");
        // The first number has a +967 prefix, spaces and dashes; picking it must leave only
        // 777123456.
        pickContact(sale, "اختيار الرقم من جهات الاتصال", "+967 777-123-456", "0733111222");
        RadioGroup numbers = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RadioGroup.class, null);
        // Two numbers make the screen ask, with one radio button per number.
        assertEquals(2, numbers.getChildCount());
        numbers.getChildAt(0).performClick();
        assertEquals("777123456", ((EditText) sale.findViewById(R.id.e_phone)).getText().toString());
    }

    @Test
    public void theNextSaleOffersTheSoldNumberAndWithTheSwitchOnItsPin() {
        Activity_Servric sale = cardSale();
        AppPrefs.setActivated(app, true);
        order(sale, R.id.radioButton);
        // Turns Setting's switch2 on; the next screen then prefills the last pin as well as
        // offering the last phone.
        Robolectric.buildActivity(Setting.class).setup().get().findViewById(R.id.switch2).performClick();
        // Built from the same intent, so it opens the same sale as the one just made.
        Activity_Servric next = Robolectric.buildActivity(Activity_Servric.class, sale.getIntent()).setup().get();
        assertEquals("4321", ((EditText) next.findViewById(R.id.e_sery)).getText().toString());
        assertEquals("777123456", ((AutoCompleteTextView) next.findViewById(R.id.e_phone)).getAdapter().getItem(0));
    }

    @Test
    public void withoutActivationTheSaleGoesToSignInAndDialsNothing() {
        Activity_Servric sale = cardSale();
        order(sale, R.id.radioButton);
        Intent next = shadowOf(sale).getNextStartedActivity();
        // With the flag off, ordering starts LoginActivity and nothing else: no call and no
        // student row.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(sale).getNextStartedActivity());
        assertEquals("", rows("select name from student"));
    }

    @Test
    public void sevenDaysWithoutACheckSendTheSaleToTheAccountScreen() {
        Activity_Servric sale = cardSale();
        AppPrefs.setActivated(app, true);
        // A loop count of 7 sends the order to Acount with "id" 7 instead of dialing.
        AppPrefs.setLoopCount(app, 7);
        order(sale, R.id.radioButton);
        Intent next = shadowOf(sale).getNextStartedActivity();
        assertEquals(Acount.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("id", 0));
        assertNull(shadowOf(sale).getNextStartedActivity());
    }

    @Test
    public void aSabafonPackageReachesTheSaleScreenWithItsCodeAndPrice() {
        AppPrefs.setActivated(app, true);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity_Servric sale = (Activity_Servric) follow(Robolectric.buildActivity(Sba_Packj1.class).setup().get(),
                "باقة يوم 50 ميجا - 25 وحدة");
        // The package's price text arrives on tx2 from the menu button.
        assertEquals("25 وحدة", ((TextView) sale.findViewById(R.id.tx2)).getText().toString());
        type(sale, R.id.e_phone, "777123456");
        type(sale, R.id.e_sery, "4321");
        order(sale, R.id.radioButton);
        // The package code in the dial string comes from the menu button chosen.
        assertEquals("tel:*171*1*1*1*777123456*4321%23", shadowOf(sale).getNextStartedActivity().getDataString());
        // The row's info column holds the package name without its price suffix; the stored mony
        // is 296.
        assertEquals("باقة يوم 50 ميجا|777123456|296;", rows("select info, phone, mony from student"));
    }

    @Test
    public void aPackageSaleWithNoPhoneIsRefused() {
        AppPrefs.setActivated(app, true);
        Activity_Servric sale = (Activity_Servric) follow(Robolectric.buildActivity(Sba_Packj1.class).setup().get(),
                "باقة يوم 50 ميجا - 25 وحدة");
        type(sale, R.id.e_sery, "4321");
        sale.findViewById(R.id.radioButton).performClick();
        sale.findViewById(R.id.b2).performClick();
        // Without a phone the screen refuses with invalid_phone before showing the confirm dialog.
        assertEquals(app.getString(R.string.invalid_phone), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theContactPickerOpensWhenTheContactsPermissionIsGrantedOnly() {
        Activity_Servric sale = cardSale();
        click(sale, "اختيار الرقم من جهات الاتصال");
        shadowOf(sale).getNextStartedActivity(); // the permission request
        ShadowActivity.PermissionsRequest asked = shadowOf(sale).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);
        // A denial starts no picker.
        sale.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(sale).getNextStartedActivity());
        // A result for another request code is ignored even when granted.
        sale.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(shadowOf(sale).getNextStartedActivity());
        // Only a grant for the contacts request starts ACTION_PICK.
        sale.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_PICK, shadowOf(sale).getNextStartedActivity().getAction());
    }

    @Test
    public void aNewSaleScreenAsksForTheSaleTypeAgain() {
        Activity_Servric first = cardSale();
        AppPrefs.setActivated(app, true);
        first.findViewById(R.id.radioButton).performClick();
        // Finishing the first screen and building a new one shows that the chosen sale type is not
        // carried over.
        first.finish();
        Activity_Servric next = Robolectric.buildActivity(Activity_Servric.class, first.getIntent()).setup().get();
        type(next, R.id.e_phone, "777123456");
        type(next, R.id.e_mony, "1000");
        type(next, R.id.e_sery, "4321");
        next.findViewById(R.id.b2).performClick();
        // The toast asks the user to choose the sale type, and no confirm dialog opens.
        assertEquals("قم ب اختيار نوع البيع ", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aYemenMobileCardTransferNeedsItsTypeAndSellsTheCardPickedAfterTappingTheAmount() {
        Activity_Servric sale = (Activity_Servric) follow(Robolectric.buildActivity(Yemen_home.class).setup().get(),
                "الشاحن الفوري - تحويل كرت (4000 / 4002)");
        AppPrefs.setActivated(app, true);
        Spinner cards = sale.findViewById(R.id.spinner_mony);
        cards.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        type(sale, R.id.e_phone, "777123456");
        type(sale, R.id.e_sery, "4321");
        sale.findViewById(R.id.radioButton).performClick();
        sale.findViewById(R.id.b2).performClick();
        // With no transfer method chosen on spinner_tyup_send, the screen asks for one and shows
        // no dialog.
        assertEquals("اختر طريقة التحويل:", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ((Spinner) sale.findViewById(R.id.spinner_tyup_send)).setSelection(1);
        // Tapping e_mony before changing the card selection is the order this sale needs for the
        // card picked afterwards to be the one sold.
        sale.findViewById(R.id.e_mony).performClick();
        cards.setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();
        order(sale, R.id.radioButton);
        Intent sms = shadowOf(sale).getNextStartedActivity();
        // This transfer goes out as an SMS intent to 4000, its body being "5" followed by the
        // phone and the pin, and the stored mony is 1000.
        assertEquals("sms:4000", sms.getDataString());
        assertEquals("57771234564321", sms.getStringExtra("sms_body"));
        assertEquals("777123456|1000;", rows("select phone, mony from student"));
    }

    @Test
    public void anMtnCardTransferWithoutTheCardCountIsRefused() {
        AppPrefs.setActivated(app, true);
        Activity_Servric sale = (Activity_Servric) follow(Robolectric.buildActivity(MTN_menu_shaan.class).setup().get(),
                "الشاحن الذكي تحويل كروت");
        type(sale, R.id.e_phone, "733445566");
        type(sale, R.id.e_mony, "410");
        type(sale, R.id.e_sery, "4321");
        sale.findViewById(R.id.radioButton).performClick();
        sale.findViewById(R.id.b2).performClick();
        // Without the card count in its field, the order stops before the confirm dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aLandlinePickedFromATwoNumberContactLosesItsCountryCode() {
        Activity_Servric sale = (Activity_Servric) follow(Robolectric.buildActivity(Rial_mobile.class).setup().get(),
                "تسديد الهاتف الثابت");
        pickContact(sale, "اختيار الرقم من جهات الاتصال", "96712345678", "0733111222");
        RadioGroup numbers = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RadioGroup.class, null);
        numbers.getChildAt(0).performClick();
        // The 967 prefix is dropped from a landline number too: 96712345678 becomes 12345678.
        assertEquals("12345678", ((EditText) sale.findViewById(R.id.e_phone)).getText().toString());
    }
}
