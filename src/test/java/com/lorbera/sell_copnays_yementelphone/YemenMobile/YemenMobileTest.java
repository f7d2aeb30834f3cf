/*
 * Runs Yemen Mobile sales end to end: a newer sale screen reached from MainActivity's yemen
 * handler, and the older yem_shaana screen started directly. Each sale is driven with
 * SaleScreenTest's helpers and then checked in two places: the SMS intent the screen starts and
 * the student rows that rows() reads back from the database. assertSms is public and static so
 * other tests can reuse the same intent check.
 */
package com.lorbera.sell_copnays_yementelphone.YemenMobile;

import static com.lorbera.sell_copnays_yementelphone.Act_New.SaleScreenTest.classOf;
import static com.lorbera.sell_copnays_yementelphone.Act_New.SaleScreenTest.click;
import static com.lorbera.sell_copnays_yementelphone.Act_New.SaleScreenTest.confirm;
import static com.lorbera.sell_copnays_yementelphone.Act_New.SaleScreenTest.follow;
import static com.lorbera.sell_copnays_yementelphone.Act_New.SaleScreenTest.order;
import static com.lorbera.sell_copnays_yementelphone.Act_New.SaleScreenTest.rows;
import static com.lorbera.sell_copnays_yementelphone.Act_New.SaleScreenTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import com.lorbera.sell_copnays_yementelphone.AppDatabaseHelper;
import com.lorbera.sell_copnays_yementelphone.AppPrefs;
import com.lorbera.sell_copnays_yementelphone.ContactCountDbHelper;
import com.lorbera.sell_copnays_yementelphone.MainActivity;
import com.lorbera.sell_copnays_yementelphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YemenMobileTest {

    /** Checks an "open the SMS app" intent: recipient and body. */
    public static void assertSms(Intent sms, String number, String body) {
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:" + number, sms.getDataString());
        assertEquals(body, sms.getStringExtra("sms_body"));
    }

    private Activity yemenHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) ; // its permission request
        // The click handler is called directly with a null view, and the intent it starts is then
        // built into a real activity.
        main.yemen(null);
        Intent home = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(classOf(home), home).setup().get();
    }

    @Test
    public void aCardTransferOpensTheSmsAppTo4000AndRecordsTheSale() {
        Activity sale = follow(yemenHome(), "الشاحن الفوري - تحويل كرت (4000 / 4002)");
        AppPrefs.setActivated(RuntimeEnvironment.getApplication(), true);
        ((Spinner) sale.findViewById(R.id.spinner_tyup_send)).setSelection(1);
        ((Spinner) sale.findViewById(R.id.spinner_mony)).setSelection(5);
        // Idling lets the spinners' selection callbacks run before the fields are typed.
        shadowOf(Looper.getMainLooper()).idle();
        type(sale, R.id.e_phone, "777123456");
        type(sale, R.id.e_sery, "4321");
        order(sale, R.id.radioButton);
        // The body is a leading 5, the phone and the serial joined with no separator: 5 +
        // 777123456 + 4321 gives 57771234564321.
        assertSms(shadowOf(sale).getNextStartedActivity(), "4000", "57771234564321");
        // One row, columns joined by | and ended by ;: the cash customer name, the phone, an
        // amount of 1000 and the company name.
        assertEquals("مبيعات نقدية عامة|777123456|1000|يمن موبايل;", rows("select name, phone, mony, total_mony from student"));
    }

    /** The older sale screen in this mode, past the older gate: one contactsdbad1 row. */
    private Activity oldSale(int mode) {
        new ContactCountDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("insert into contactsdbad1 (te1_1, te1_2) values ('1', '1')");
        // t1 carries the company name, t2 is empty and id picks the mode; these tests use 1 for a
        // card transfer and 2 for a credit sale.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), yem_shaana.class)
                .putExtra("t1", "يمن موبايل").putExtra("t2", "").putExtra("id", mode);
        return Robolectric.buildActivity(yem_shaana.class, start).setup().get();
    }

    @Test
    public void anOldCreditSaleAsksForTheAccountAndRecordsTheAccountsId() {
        AppDatabaseHelper accounts = new AppDatabaseHelper(RuntimeEnvironment.getApplication());
        accounts.insertContact("علي", "700000000");
        // سالم is the second contact inserted, so the id 2 checked below follows from insertion
        // order.
        accounts.insertContact("سالم", "711111111");
        Activity sale = oldSale(2);
        type(sale, R.id.e1, "777123456");
        type(sale, R.id.e2, "500");
        type(sale, R.id.e3, "1234");
        sale.findViewById(R.id.radioButton2).performClick();
        // With radioButton2 chosen and no account name in enr, the click only shows a toast and
        // opens no confirmation dialog.
        click(sale, "تنفيذ العملية");
        assertEquals("ادخل أسم الحساب !!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        type(sale, R.id.enr, "سالم");
        click(sale, "تنفيذ العملية");
        // This time a dialog opens, and only accepting it records the sale.
        confirm();
        assertEquals("سالم|2|2;", rows("select name, IDA, TIDA from student"));
    }

    @Test
    public void anOldCardTransferForANewAccountRecordsTheCompany() {
        Activity sale = oldSale(1);
        ((Spinner) sale.findViewById(R.id.spinner10)).setSelection(3);
        ((Spinner) sale.findViewById(R.id.spinner11)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        type(sale, R.id.e1, "777123456");
        type(sale, R.id.e3, "1234");
        sale.findViewById(R.id.radioButton2).performClick();
        type(sale, R.id.enr, "سالم");
        click(sale, "تنفيذ العملية");
        confirm();

        // The leading 3 of 37771234561234 is the same value stored as mony below; the phone and
        // the serial 1234 follow it.
        assertSms(shadowOf(sale).getNextStartedActivity(), "4000", "37771234561234");
        // The stored name is the one typed into enr.
        assertEquals("سالم|3|يمن موبايل;", rows("select name, mony, total_mony from student"));
    }

    @Test
    public void the4001CodesOpenTheSmsApp() {
        Activity home = yemenHome();
        // Found by its label; the number is 4001 and the body is the single letter ر.
        click(home, "ارسال «ر» الى 4001");
        assertSms(shadowOf(home).getNextStartedActivity(), "4001", "ر");
    }
}
