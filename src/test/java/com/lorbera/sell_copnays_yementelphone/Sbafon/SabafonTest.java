/*
 * Robolectric tests that drive the carrier screens the way a user would, by clicking buttons by
 * their label, typing into fields and confirming dialogs, and then check what leaves the screen.
 * That can be a dialled tel URI, an SMS intent, the next activity started, a toast, or rows
 * written to the student table. The driving is done by helpers shared with other test classes:
 * follow opens the screen a button leads to, rows returns query results as text and assertSms
 * checks an SMS intent. Robolectric gives each test a fresh application, so whether a screen dials
 * or turns the user away depends on the setup done first. licensed() passes the older gate and
 * AppPrefs.setActivated passes the newer one.
 */
package com.lorbera.sell_copnays_yementelphone.Sbafon;

import static com.lorbera.sell_copnays_yementelphone.Act_New.SaleScreenTest.click;
import static com.lorbera.sell_copnays_yementelphone.Act_New.SaleScreenTest.confirm;
import static com.lorbera.sell_copnays_yementelphone.Act_New.SaleScreenTest.follow;
import static com.lorbera.sell_copnays_yementelphone.Act_New.SaleScreenTest.order;
import static com.lorbera.sell_copnays_yementelphone.Act_New.SaleScreenTest.pickContact;
import static com.lorbera.sell_copnays_yementelphone.Act_New.SaleScreenTest.rows;
import static com.lorbera.sell_copnays_yementelphone.Act_New.SaleScreenTest.type;
import static com.lorbera.sell_copnays_yementelphone.YemenMobile.YemenMobileTest.assertSms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.journeyapps.barcodescanner.CaptureActivity;
import com.lorbera.sell_copnays_yementelphone.Act_New.ui.login.LoginActivity;
import com.lorbera.sell_copnays_yementelphone.Active_App;
import com.lorbera.sell_copnays_yementelphone.AppDatabaseHelper;
import com.lorbera.sell_copnays_yementelphone.AppPrefs;
import com.lorbera.sell_copnays_yementelphone.ContactCountDbHelper;
import com.lorbera.sell_copnays_yementelphone.R;
import com.lorbera.sell_copnays_yementelphone.YemenMobile.yem_shaana;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SabafonTest {
    /**
     * The Robolectric application whose databases and preferences the setup helpers write to, and
     * which the screens under test read.
     */
    final Context app = RuntimeEnvironment.getApplication();

    /** Passes the older gate the way a licensed copy would have: one contactsdbad1 row. */
    private void licensed() {
        // Writes one row into contactsdbad1. Tests call this before clicking when they expect a
        // dial rather than the subscription request. aSimIsActivatedByItsCodeOnceLicensed calls it
        // partway through, to show one screen switching from one outcome to the other.
        new ContactCountDbHelper(app).getWritableDatabase().execSQL("insert into contactsdbad1 (te1_1, te1_2) values ('1', '1')");
    }

    private <T extends Activity> T open(Class<T> screen) {
        // setup() takes the activity through create, start and resume, so its layout is inflated
        // and its listeners are attached before the test clicks anything.
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static String started(Activity from) {
        // Takes the next intent the activity started off Robolectric's queue and returns its data
        // URI. If nothing was started this throws a NullPointerException, so it fits only where a
        // start is expected.
        return shadowOf(from).getNextStartedActivity().getDataString();
    }

    @Test
    public void balanceAndDailyReportCodesAreDialled() {
        Activity menu = open(Sba_menu_shaana1.class);
        click(menu, "الاستعلام عن الرصيد (*160*1#)");
        confirm();
        // The trailing # of a USSD code is percent-encoded in a tel URI, which is why every
        // expected code ends in %23.
        assertEquals("tel:*160*1%23", started(menu));
        click(menu, "التقرير اليومي (*160*5#)");
        confirm();
        assertEquals("tel:*160*5%23", started(menu));
    }

    @Test
    public void aGiftPackageDialsItsCodeWithTheTypedNumber() {
        licensed();
        Activity gifts = follow(open(Sba_home.class), "باقات الهدايا (*151*1)");
        type(gifts, R.id.editText5, "777123456");
        click(gifts, "هدية *151*1*1*1*الرقم#");
        Intent call = shadowOf(gifts).getNextStartedActivity();
        // The action must be ACTION_CALL, meaning the code is dialled at once rather than handed
        // to the dialer for the user to confirm.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:*151*1*1*1*777123456%23", call.getDataString());
    }

    @Test
    public void theSecondGiftListDialsNothingWithoutANumber() {
        licensed();
        Activity gifts = open(Sba_hdyaty2.class);
        click(gifts, "هدية *151*2*1*1*الرقم#");
        // With the number field empty, the click only shows the fill-all-fields toast and starts
        // nothing. The same button dials once the number is typed.
        assertEquals("املاء مل الحقول !!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(gifts).getNextStartedActivity());
        type(gifts, R.id.editText5, "777123456");
        click(gifts, "هدية *151*2*1*1*الرقم#");
        assertEquals("tel:*151*2*1*1*777123456%23", started(gifts));
    }

    @Test
    public void anUnlicensedGiftPackageOpensTheSubscriptionRequest() {
        Activity gifts = open(Sba_hdyaty.class);
        type(gifts, R.id.editText5, "777123456");
        click(gifts, "هدية *151*1*1*1*الرقم#");
        // Without licensed(), the click leads to a confirm dialog, and accepting it opens
        // Active_App in place of dialling.
        confirm();
        assertEquals(Active_App.class.getName(), shadowOf(gifts).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPickedContactsMobileNumberFillsTheGiftNumber() {
        Activity gifts = open(Sba_hdyaty2.class);
        pickContact(gifts, "اختيار الرقم من جهات الاتصال", "+967 777 123 456");
        // "+967 777 123 456" arrives as 777123456: the +967 prefix and the spaces are removed,
        // leaving nine digits.
        assertEquals("777123456", ((EditText) gifts.findViewById(R.id.editText5)).getText().toString());
    }

    @Test
    public void theMessageBundleButtonsShowTheirSubscriptionCode() {
        Activity bundles = open(Sba_Massge_Baget.class);
        click(bundles, "باقة 600 (رسائل)");
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("باقة 600 (رسائل)", shadowOf(info).getTitle().toString());
        // Only the title (the button's own label) and the presence of the code inside the message
        // are checked, not the full text of the message.
        assertTrue(shadowOf(info).getMessage().toString().contains("#4*6*4*121*"));
    }

    @Test
    public void aPrepaidSimIsActivatedBySmsWithTheScannedSimAndRecorded() {
        // The SIM screens check this activation flag, not the contactsdbad1 row that licensed()
        // writes.
        AppPrefs.setActivated(app, true);
        Activity sim = follow(open(activity_sba_menu_actsim.class), "تفعيل خط نبأ دفع مسبق");
        click(sim, "مسح الباركود");
        Intent scan = shadowOf(sim).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // Plays the scanner's reply: the SCAN_RESULT extra becomes the SIM number, and the SMS
        // body below starts with it.
        shadowOf(sim).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "8996701234"));
        type(sim, R.id.e2, "علي احمد");
        type(sim, R.id.e3, "55");
        type(sim, R.id.e4, "صنعاء");
        type(sim, R.id.enr_mony, "500");
        sim.findViewById(R.id.radioButton).performClick();
        click(sim, "ارسال الطلب");
        confirm();
        // The body joins the SIM number, the name, the e3 value, the city and a final 1 with '*'.
        // The stored row puts the e3 value in name, the SIM in phone and the typed amount in mony,
        // with a fixed info text.
        assertSms(shadowOf(sim).getNextStartedActivity(), "9877", "8996701234*علي احمد*55*صنعاء*1");
        assertEquals("55|8996701234|500|مبيعات شرائح;", rows("select name, phone, mony, info from student"));
    }

    @Test
    public void withoutActivationTheSimScreenGoesToSignIn() {
        Activity sim = follow(open(activity_sba_menu_actsim.class), "شريحة بدل فاقد");
        click(sim, "ارسال الطلب");
        confirm();
        assertEquals(LoginActivity.class.getName(), shadowOf(sim).getNextStartedActivity().getComponent().getClassName());
        // rows returns an empty string when the query finds nothing, so this proves no sale was
        // recorded before sign-in.
        assertEquals("", rows("select name from student"));
    }

    @Test
    public void aSimIsActivatedByItsCodeOnceLicensed() {
        Activity activeSim = follow(open(activity_sba_menu_actsim2.class), "تفعيل شريحة برمزها (*124*)");
        type(activeSim, R.id.e3, "1234");
        click(activeSim, "تفعيل");
        confirm();
        assertEquals(Active_App.class.getName(), shadowOf(activeSim).getNextStartedActivity().getComponent().getClassName());
        licensed();
        click(activeSim, "تفعيل");
        // The same activity instance dials once licensed. The typed 1234 goes after *124*, and the
        // rest of the code is fixed by the screen.
        assertEquals("tel:*124*1234*711111122*172%23", started(activeSim));
    }

    @Test
    public void serviceCodesOpenTheSmsAppTo9899And212() {
        Activity billing = open(activity_sba_menu_actsim2.class);
        click(billing, "ارسال «ر» الى 9899");
        assertSms(shadowOf(billing).getNextStartedActivity(), "9899", "ر");
        Activity services = follow(open(Sba_home.class), "رموز الخدمات برسالة الى 212");
        click(services, "ارسال «م» الى 212");
        assertSms(shadowOf(services).getNextStartedActivity(), "212", "م");
    }

    private Activity sale(Class<? extends Activity> screen, int id) {
        // Builds the extras the sale screens read (t1 title, t2 code prefix, id, m amount), fills
        // e1 with the number and e3 with the count, and types e2 only on sba_shaana.
        Intent sale = new Intent().putExtra("t1", "سبأفون - بيع كرت خدش").putExtra("t2", "*160*2*").putExtra("id", id).putExtra("m", "25");
        Activity activity = Robolectric.buildActivity(screen, sale).setup().get();
        type(activity, R.id.e1, "777123456");
        type(activity, R.id.e3, "7");
        if (screen == sba_shaana.class) type(activity, R.id.e2, "125");
        return activity;
    }

    @Test
    public void aCreditSaleWithNoAccountNameIsRefused() {
        Activity sale = sale(sba_shaana.class, 0);
        sale.findViewById(R.id.radioButton2).performClick();
        click(sale, "تنفيذ العملية");
        // With radioButton2 selected and enr left empty, the screen refuses with the account-name
        // toast before any confirmation dialog appears.
        assertEquals("ادخل أسم الحساب !!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aCreditSaleToAnExistingAccountIsLinkedToItsId() {
        licensed();
        new AppDatabaseHelper(app).insertContact("علي", "777111111");
        new AppDatabaseHelper(app).insertContact("سالم", "777000000");
        Activity sale = sale(Show_Sbafon3.class, 1);
        sale.findViewById(R.id.radioButton2).performClick();
        type(sale, R.id.enr, "سالم");
        click(sale, "تنفيذ العملية");
        confirm();
        // In a fresh database the second inserted contact, "سالم", gets id 2. Typing that name in
        // enr therefore stores 2 in both IDA and TIDA of the sale row.
        assertEquals("سالم|2|2;", rows("select name, IDA, TIDA from student"));
    }

    @Test
    public void theNextCardSaleAsksForItsSaleTypeAgain() {
        Activity sale = sale(sba_shaana.class, 1);
        sale.findViewById(R.id.radioButton).performClick();
        click(sale, "تنفيذ العملية");
        confirm();
        type(sale, R.id.e1, "777123456");
        type(sale, R.id.e2, "125");
        type(sale, R.id.e3, "7");
        click(sale, "تنفيذ العملية");
        // After one completed sale the kind selection is cleared. Refilling the same fields
        // without choosing radioButton again gets the choose-sale-type toast.
        assertEquals("قم ب اختيار نوع البيع ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPickedLocalNumberKeepsItsNineDigits() {
        licensed();
        for (Activity screen : new Activity[]{sale(sba_shaana.class, 1), sale(Show_Sbafon3.class, 1)}) {
            // e1 is cleared before each pick, so the assertion sees only the picked number.
            type(screen, R.id.e1, "");
            pickContact(screen, "اختيار الرقم من جهات الاتصال", "0777 123 456");
            // "0777 123 456" loses its leading 0 and its spaces, becoming 777123456 on both sale
            // screens and on the gift screen.
            assertEquals("777123456", ((EditText) screen.findViewById(R.id.e1)).getText().toString());
        }
        Activity gifts = open(Sba_hdyaty2.class);
        pickContact(gifts, "اختيار الرقم من جهات الاتصال", "0777123456");
        assertEquals("777123456", ((EditText) gifts.findViewById(R.id.editText5)).getText().toString());
    }

    @Test
    public void theSuperPlusPackageIsSoldAtTheCostItShows() {
        AppPrefs.setActivated(app, true);
        // CALL_PHONE is granted to the application before the package screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity sale = follow(open(Sba_Packj1.class), "باقة يابلاش سوبر بلس - 300 وحدة");
        type(sale, R.id.e_phone, "777123456");
        type(sale, R.id.e_sery, "4321");
        order(sale, R.id.radioButton);
        // The recorded mony is 3555, the cost the screen shows, not the 300 units in the package
        // label.
        assertEquals("3555;", rows("select mony from student"));
    }

    @Test
    public void aBillingSimRequestWithNoDocumentTypeSendsNoNull() {
        AppPrefs.setActivated(app, true);
        Activity sim = open(SBA_Actsim2.class);
        type(sim, R.id.e1, "8996701234");
        type(sim, R.id.e2, "علي احمد");
        type(sim, R.id.e3, "55");
        type(sim, R.id.e4, "صنعاء");
        sim.findViewById(R.id.radioButton).performClick();
        click(sim, "ارسال الطلب");
        confirm();
        // No document type is chosen here, yet the body has the same five '*'-joined parts as the
        // prepaid request and no "null" text. It goes to 9878.
        assertSms(shadowOf(sim).getNextStartedActivity(), "9878", "8996701234*علي احمد*55*صنعاء*1");
    }

    @Test
    public void theOlderSaleScreensOpenWithTheExtrasTheyRead() {
        Intent sale = new Intent().putExtra("t1", "سبأفون - بيع كرت خدش").putExtra("t2", "*160*2*").putExtra("id", 1)
                .putExtra("t3", "25 وحدة").putExtra("t4", "").putExtra("m", "25");
        for (Class<? extends Activity> screen : java.util.Arrays.asList(sba_shaana.class, Show_Sbafon2.class,
                Show_Sbafon3.class, SBA_Actsim2.class, SBA_Actsim3.class, SBA_Actsim4.class, yem_shaana.class)) {
            // Each older screen gets every extra it reads, with t4 left empty, and must not finish
            // during setup. The screen's simple name is the failure message, so a failure names
            // the screen.
            assertFalse(screen.getSimpleName(), Robolectric.buildActivity(screen, sale).setup().get().isFinishing());
        }
        // putExtra changes the same intent, so yem_shaana is rebuilt with id 2 and must then
        // inflate a layout that contains enr.
        assertNotNull(Robolectric.buildActivity(yem_shaana.class, sale.putExtra("id", 2)).setup().get().findViewById(R.id.enr));
    }
}
