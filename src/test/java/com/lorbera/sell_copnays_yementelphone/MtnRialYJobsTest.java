/*
 * Walks each sales job from the screen that opens it to the request it sends: an sms: intent, a
 * dialled or called code, and often a row in AppDatabaseHelper's student table. Most tests first
 * set AppPrefs.setActivated(true); tests that skip it expect the sign-in or subscribe screen
 * instead. The older MTN_menu_shaan1 and Show_Pekg screens also need a contactsdbad1 row, which
 * oldMtnSale inserts. The helpers share one pattern: click and select drain the main looper,
 * confirm presses the positive button of the newest dialog, and open builds the activity the
 * previous screen started after checking its class.
 */
package com.lorbera.sell_copnays_yementelphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.google.zxing.integration.android.IntentIntegrator;
import com.lorbera.sell_copnays_yementelphone.Act_New.Activity_Servric;
import com.lorbera.sell_copnays_yementelphone.Act_New.ui.login.LoginActivity;
import com.lorbera.sell_copnays_yementelphone.MTN.MTN_Actsim1;
import com.lorbera.sell_copnays_yementelphone.MTN.MTN_Pekg1;
import com.lorbera.sell_copnays_yementelphone.MTN.MTN_Pekg2;
import com.lorbera.sell_copnays_yementelphone.MTN.MTN_Setting;
import com.lorbera.sell_copnays_yementelphone.MTN.MTN_Setting2;
import com.lorbera.sell_copnays_yementelphone.MTN.MTN_home;
import com.lorbera.sell_copnays_yementelphone.MTN.MTN_menu_actsim;
import com.lorbera.sell_copnays_yementelphone.MTN.MTN_menu_shaan;
import com.lorbera.sell_copnays_yementelphone.MTN.MTN_menu_shaan1;
import com.lorbera.sell_copnays_yementelphone.MTN.Show_Pekg;
import com.lorbera.sell_copnays_yementelphone.MTN.infopakej_mtn;
import com.lorbera.sell_copnays_yementelphone.Rial.Rial_mobile;
import com.lorbera.sell_copnays_yementelphone.Rial.Tesdid_RialMobile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/**
 * The MTN, Rial Mobile and Y jobs, each driven from the screen that opens it by the labelled
 * buttons of its layout.
 */
@RunWith(RobolectricTestRunner.class)
public class MtnRialYJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void mtnPrepaidActivationSendsSmsTo1100AndRecordsTheSale() {
        // Without this flag, confirming leads to sign-in instead of sending; the next test shows
        // that case.
        AppPrefs.setActivated(context, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MTN is the hub's click handler, called directly with a null view.
        main.MTN(null);
        MTN_home home = open(main, MTN_home.class);
        click(home, "تفعيل الشرائح");
        MTN_menu_actsim menu = open(home, MTN_menu_actsim.class);
        click(menu, "تفعيل شرائح دفع مسبق");
        MTN_Actsim1 form = open(menu, MTN_Actsim1.class);

        // e1 to e4 and enr_mony feed both the SMS body and the stored row; spinner10 must be set,
        // or the form stops at the document-type toast.
        type(form, R.id.e1, "8996701234");
        type(form, R.id.e2, "علي");
        select(form, R.id.spinner10, 1);
        type(form, R.id.e3, "01010");
        type(form, R.id.e4, "4321");
        type(form, R.id.enr_mony, "300");
        click(form, "ارسال طلب التفعيل");
        confirm();

        // The body is a leading code, then e1, e2, e3 with a letter in front of it, and e4, joined
        // by asterisks. The row stores e3 as name, e1 as phone, 300 as mony and the operator label
        // as total_mony.
        assertSms(form, "1100", "جد*8996701234*علي*ش01010*4321");
        assertEquals(1, DatabaseUtils.queryNumEntries(new AppDatabaseHelper(context).getReadableDatabase(),
                "student", "name=? AND phone=? AND mony=? AND total_mony=?",
                new String[]{"01010", "8996701234", "300", "ام تي ان"}));
    }

    @Test
    public void mtnActivationWithoutSubscriptionSendsTheUserToSignIn() {
        // id_act 1 opens the prepaid form directly, skipping the menus.
        MTN_Actsim1 form = Robolectric.buildActivity(MTN_Actsim1.class,
                new Intent(context, MTN_Actsim1.class).putExtra("id_act", 1)).setup().get();
        type(form, R.id.e1, "8996701234");
        click(form, "ارسال طلب التفعيل");
        confirm();

        // With the flag unset, confirming leads to LoginActivity and no student row is written.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, DatabaseUtils.queryNumEntries(new AppDatabaseHelper(context).getReadableDatabase(), "student"));
    }

    @Test
    public void mtnWholesaleSaleDialsTheTransferCodeThroughTheSaleScreen() {
        AppPrefs.setActivated(context, true);
        // CALL_PHONE is granted up front so the confirmed sale can start ACTION_CALL.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        MTN_menu_shaan menu = Robolectric.buildActivity(MTN_menu_shaan.class).setup().get();
        click(menu, "الشاحن الفوري جملة");
        Activity_Servric sale = open(menu, Activity_Servric.class);

        type(sale, R.id.e_phone, "777123456");
        type(sale, R.id.e_mony, "5000");
        type(sale, R.id.e_sery, "1234");
        ((RadioGroup) sale.findViewById(R.id.rg)).check(R.id.radioButton);
        // run_act is the sale button's handler, called directly with a null view; confirm then
        // accepts its dialog.
        sale.run_act(null);
        confirm();

        Intent call = shadowOf(sale).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // getSchemeSpecificPart decodes the tel: data, so the # compares as typed; the code is
        // *131*3* followed by phone, amount and PIN.
        assertEquals("*131*3*777123456*5000*1234*1#", call.getData().getSchemeSpecificPart());
    }

    @Test
    public void mtnCardTransferRecordsTheTotalOfTheCards() {
        AppPrefs.setActivated(context, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        MTN_menu_shaan menu = Robolectric.buildActivity(MTN_menu_shaan.class).setup().get();
        click(menu, "الشاحن الذكي تحويل كروت");
        Activity_Servric sale = open(menu, Activity_Servric.class);

        type(sale, R.id.e_phone, "733445566");
        // With 410 per card and 3 cards, both the code and the stored mony carry 1230, the
        // product, not the typed 410.
        type(sale, R.id.e_mony, "410");
        type(sale, R.id.e_num_card, "3");
        type(sale, R.id.e_sery, "4321");
        ((RadioGroup) sale.findViewById(R.id.rg)).check(R.id.radioButton);
        sale.run_act(null);
        confirm();

        assertEquals("*131*6*733445566*1230*1*4321#",
                shadowOf(sale).getNextStartedActivity().getData().getSchemeSpecificPart());
        assertEquals(1, DatabaseUtils.queryNumEntries(new AppDatabaseHelper(context).getReadableDatabase(),
                "student", "mony=?", new String[]{"1230"}));
    }

    @Test
    public void mtnPackageButtonSellsThePackageWithItsCodeAndPrice() {
        AppPrefs.setActivated(context, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        MTN_home home = Robolectric.buildActivity(MTN_home.class).setup().get();
        // The info button only shows a toast saying the feature is coming later.
        click(home, "معلومات الباقات");
        assertEquals("قريبا في الاصدار القادم", ShadowToast.getTextOfLatestToast());
        click(home, "بيع الباقات (*131*7*1)");
        MTN_Pekg1 packages = open(home, MTN_Pekg1.class);
        // The label carries the price 1165, which becomes the stored mony; the dialled code
        // instead carries 300 and 1000, then the phone and PIN.
        click(packages, "باقة مكس 300 - 1165 ريال");
        Activity_Servric sale = open(packages, Activity_Servric.class);

        type(sale, R.id.e_phone, "777123456");
        type(sale, R.id.e_sery, "1234");
        ((RadioGroup) sale.findViewById(R.id.rg)).check(R.id.radioButton);
        sale.run_act(null);
        confirm();

        assertEquals("*131*7*1*300*1000*777123456*1234*1#",
                shadowOf(sale).getNextStartedActivity().getData().getSchemeSpecificPart());
        assertEquals(1, DatabaseUtils.queryNumEntries(new AppDatabaseHelper(context).getReadableDatabase(),
                "student", "mony=? AND total_mony=?", new String[]{"1165", "ام تي ان"}));
    }

    @Test
    public void mtnSmartPackageButtonsCarryTheirOwnCodes() {
        MTN_home home = Robolectric.buildActivity(MTN_home.class).setup().get();
        click(home, "بيع الباقات (*131*7*1)");
        MTN_Pekg1 first = open(home, MTN_Pekg1.class);
        click(first, "باقة سمارت - 4 جيجا - - 4660 ريال");
        // Each package button passes its code prefix as t2; the first list's prefixes start
        // *131*7*1 and the second list's *131*7*2, matching the two menu labels.
        assertEquals("*131*7*1*8*4000*", shadowOf(first).getNextStartedActivity().getStringExtra("t2"));

        click(home, "بيع الباقات (*131*7*2)");
        MTN_Pekg2 second = open(home, MTN_Pekg2.class);
        click(second, "باقة سمارت 250 ميجا - 1165 ريال");
        assertEquals("*131*7*2*4*1000*", shadowOf(second).getNextStartedActivity().getStringExtra("t2"));
    }

    @Test
    public void mtnActivationAsksForTheDocumentType() {
        AppPrefs.setActivated(context, true);
        MTN_Actsim1 form = Robolectric.buildActivity(MTN_Actsim1.class,
                new Intent(context, MTN_Actsim1.class).putExtra("id_act", 1)).setup().get();
        type(form, R.id.e1, "8996701234");
        type(form, R.id.e2, "علي");
        type(form, R.id.e3, "01010");
        type(form, R.id.e4, "4321");
        // spinner10 is left unset, so the click stops at a toast and no confirmation dialog opens.
        click(form, "ارسال طلب التفعيل");

        assertEquals("اختر نوع الوثيقة", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void oldMtnSaleIsRecordedOnceWhenConfirmedAgainAfterTheCallPermission() {
        // Service type 4 with radioButton checked; CALL_PHONE is not granted yet, so the first
        // confirmed sale records nothing.
        MTN_menu_shaan1 sale = oldMtnSale(4);
        type(sale, R.id.e1, "777123456");
        type(sale, R.id.e2, "500");
        ((RadioGroup) sale.findViewById(R.id.rg)).check(R.id.radioButton);
        click(sale, "تنفيذ العملية");
        confirm();
        assertEquals(0, sales());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        // Once the permission is granted, confirming on the same screen records exactly one sale.
        click(sale, "تنفيذ العملية");
        confirm();
        assertEquals(1, sales());

        // A new screen starts with no sale type chosen.
        MTN_menu_shaan1 next = oldMtnSale(4);
        type(next, R.id.e1, "777123456");
        type(next, R.id.e2, "500");
        click(next, "تنفيذ العملية");
        // Without a radio choice the click only shows a toast, and the count stays at 1.
        assertEquals("قم ب اختيار نوع البيع ", ShadowToast.getTextOfLatestToast());
        assertEquals(1, sales());
    }

    @Test
    public void oldMtnSaleRefusesAnEmptyAccountNameAndAMissingCardValue() {
        MTN_menu_shaan1 basic = oldMtnSale(4);
        type(basic, R.id.e1, "777123456");
        type(basic, R.id.e2, "500");
        ((RadioGroup) basic.findViewById(R.id.rg)).check(R.id.radioButton2);
        click(basic, "تنفيذ العملية");
        assertEquals("ادخل أسم الحساب !!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Service type 2 takes a card count from e4 and a card value from spinner10; with the
        // spinner untouched, the card total cannot be formed.
        MTN_menu_shaan1 cards = oldMtnSale(2);
        type(cards, R.id.e1, "777123456");
        type(cards, R.id.e4, "3");
        type(cards, R.id.e3, "4321");
        ((RadioGroup) cards.findViewById(R.id.rg)).check(R.id.radioButton);
        click(cards, "تنفيذ العملية");
        assertEquals("خطا في جمع عدد الكروت", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void oldMtnCreditCardTransferRecordsTheTotalWhenNoCreditAmountIsTyped() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        MTN_menu_shaan1 sale = oldMtnSale(2);
        type(sale, R.id.e1, "777123456");
        // Spinner position 4 picks the card value. With e2 left empty and 2 cards, the stored mony
        // is the computed 2000, and enr's name is stored as name.
        select(sale, R.id.spinner10, 4);
        type(sale, R.id.e4, "2");
        type(sale, R.id.e3, "4321");
        ((RadioGroup) sale.findViewById(R.id.rg)).check(R.id.radioButton2);
        type(sale, R.id.enr, "سالم");
        click(sale, "تنفيذ العملية");
        confirm();

        assertEquals(1, DatabaseUtils.queryNumEntries(new AppDatabaseHelper(context).getReadableDatabase(),
                "student", "name=? AND mony=?", new String[]{"سالم", "2000"}));
    }

    @Test
    public void oldPackageScreenAsksAgainForTheSaleTypeAndForTheAccountName() {
        // The contactsdbad1 row lets the older screen past its gate, as in oldMtnSale.
        new ContactCountDbHelper(context).getWritableDatabase().execSQL("insert into contactsdbad1 (te1_1, te1_2) values ('1', '1')");
        Bundle extras = new Bundle();
        extras.putString("t1", "باقة");
        extras.putString("t2", "*131*3*");
        extras.putString("t3", "*1");
        extras.putString("m", "1165");
        Show_Pekg screen = Robolectric.buildActivity(Show_Pekg.class,
                new Intent(context, Show_Pekg.class).putExtras(extras)).setup().get();
        type(screen, R.id.e1, "777123456");
        type(screen, R.id.e2, "1234");
        ((RadioGroup) screen.findViewById(R.id.rg)).check(R.id.radioButton);
        click(screen, "تنفيذ العملية");
        confirm();
        // The first sale's dialog is kept so the test can prove the refused clicks below open no
        // new one.
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();

        type(screen, R.id.e1, "777123456");
        type(screen, R.id.e2, "1234");
        // The radio group was not checked again and the screen asks for the sale type, so the
        // choice does not survive a completed sale.
        click(screen, "تنفيذ العملية");
        assertEquals("قم ب اختيار نوع البيع ", ShadowToast.getTextOfLatestToast());
        ((RadioGroup) screen.findViewById(R.id.rg)).check(R.id.radioButton2);
        click(screen, "تنفيذ العملية");
        assertEquals("ادخل أسم الحساب !!", ShadowToast.getTextOfLatestToast());
        assertSame(first, ShadowAlertDialog.getLatestAlertDialog());
        // Only the first sale was stored.
        assertEquals(1, sales());
    }

    @Test
    public void mtnPinChangeDialsOldAndNewPinTwice() {
        // openPinChange reaches MTN_Setting2 through the menus and checks that the third field,
        // for repeating the new PIN, is shown.
        MTN_Setting2 form = openPinChange();
        type(form, R.id.e1, "1111");
        type(form, R.id.e2, "2222");
        type(form, R.id.e3, "2222");
        click(form, "تغيير الرمز السري");

        Intent dial = shadowOf(form).getNextStartedActivity();
        // ACTION_DIAL only fills in the dialler, so no CALL_PHONE grant is needed; trim drops
        // spaces around the code.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("*131*5*1111*2222*2222#", dial.getData().getSchemeSpecificPart().trim());
    }

    @Test
    public void mtnPinChangeRefusesAnEmptyField() {
        MTN_Setting2 form = openPinChange();
        type(form, R.id.e1, "1111");
        type(form, R.id.e2, "2222");
        // With e3 left empty, the click gives a toast and no dial intent.
        click(form, "تغيير الرمز السري");

        assertEquals("املاء مل الحقول !!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void rialInquiryTakesThePhoneFromAContactAndSendsSmsTo6000() {
        AppPrefs.setActivated(context, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Rial is the hub's click handler, called with a null view.
        main.Rial(null);
        Rial_mobile menu = open(main, Rial_mobile.class);
        click(menu, "الاستعلامات - يمن موبايل");
        Tesdid_RialMobile form = open(menu, Tesdid_RialMobile.class);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        // This provider answers every contacts query with one single-value row: the formatted
        // number for a phones URI, otherwise 7, the contact id the pick result points at.
        // MatrixCursor.addRow needs one value per column, so each query must ask for exactly one
        // column.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                MatrixCursor row = new MatrixCursor(columns);
                row.addRow(new Object[]{uri.getPath().contains("phones") ? "+967 777-123-456" : "7"});
                return row;
            }
            public boolean onCreate() { return true; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String where, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
        click(form, "اختيار رقم من جهات الاتصال");
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result goes straight to the form, which turns +967 777-123-456 into 777123456
        // by dropping the country code, spaces and dashes.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("777123456", text(form, R.id.e1));

        type(form, R.id.e3, "55");
        click(form, "ارسال الاستعلام");

        // The body is 314, the phone from e1 and the value from e3, separated by spaces.
        assertSms(form, "6000", "314 777123456 55");
    }

    @Test
    public void rialPaymentSendsSmsTo6000ThroughTheSaleScreen() {
        AppPrefs.setActivated(context, true);
        Rial_mobile menu = Robolectric.buildActivity(Rial_mobile.class).setup().get();
        click(menu, "تسديد يمن موبايل");
        Activity_Servric sale = open(menu, Activity_Servric.class);

        type(sale, R.id.e_phone, "777123456");
        type(sale, R.id.e_mony, "500");
        type(sale, R.id.e_sery, "1234");
        ((RadioGroup) sale.findViewById(R.id.rg)).check(R.id.radioButton);
        sale.run_act(null);
        confirm();

        // The body is PIN, amount, phone and 31, each followed by a space, so the trailing space
        // is part of the expected text.
        assertSms(sale, "6000", "1234 500 777123456 31 ");
    }

    @Test
    public void rialCashPaymentSendsTheComposedOrderTo6000() {
        Tesdid_RialMobile form = Robolectric.buildActivity(Tesdid_RialMobile.class,
                new Intent(context, Tesdid_RialMobile.class).putExtra("id", 1)).setup().get();
        type(form, R.id.e1, "777123456");
        type(form, R.id.e2, "500");
        type(form, R.id.e3, "1234");
        ((RadioGroup) form.findViewById(R.id.rg)).check(R.id.radioButton);
        click(form, "تسديد");
        confirm();

        assertSms(form, "6000", "1234 500 777123456 31 ");
    }

    @Test
    public void rialInquiryWithoutSubscriptionSendsTheUserToSignIn() {
        Rial_mobile menu = Robolectric.buildActivity(Rial_mobile.class).setup().get();
        click(menu, "الاستعلامات - يمن موبايل");
        // The menu shows a dialog before opening the form; accepting it without the flag leads to
        // LoginActivity.
        confirm();

        assertEquals(LoginActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ySimActivationScansIntoTheSimFieldAndSendsSmsTo1000() {
        AppPrefs.setActivated(context, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.y_sim(null);
        activity_y_activsim form = open(main, activity_y_activsim.class);
        // The scan button starts an activity whose result is supplied here as a SCAN_RESULT extra;
        // with e1 still empty, the result fills e1.
        click(form, "مسح الباركود");
        Intent scan = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "8996700001"));
        assertEquals("8996700001", text(form, R.id.e1));

        type(form, R.id.e2, "12");
        type(form, R.id.e3, "سالم");
        type(form, R.id.e4, "500");
        select(form, R.id.spinner10, 1);
        type(form, R.id.e6, "0102030");
        select(form, R.id.spinner11, 3);
        click(form, "ارسال طلب التفعيل");
        confirm();

        // Fields are joined as e1*e2*e3*e4*spinner10 position*e6*spinner11 position, so positions
        // 1 and 3 appear as digits; the row's total_mony holds the Y label.
        assertSms(form, "1000", "8996700001*12*سالم*500*1*0102030*3");
        assertEquals(1, DatabaseUtils.queryNumEntries(new AppDatabaseHelper(context).getReadableDatabase(),
                "student", "name=? AND total_mony=?", new String[]{"سالم", "واي"}));
    }

    @Test
    public void ySimScanFillsTheIdFieldOnceTheSimFieldIsFilled() {
        activity_y_activsim form = Robolectric.buildActivity(activity_y_activsim.class).setup().get();
        // With e1 already filled, the scan result goes to e6 and e1 keeps its value.
        type(form, R.id.e1, "8996700001");
        click(form, "مسح الباركود");
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "0102030"));

        assertEquals("8996700001", text(form, R.id.e1));
        assertEquals("0102030", text(form, R.id.e6));
    }

    @Test
    public void ySimActivationWithoutSubscriptionSendsTheUserToSignIn() {
        activity_y_activsim form = Robolectric.buildActivity(activity_y_activsim.class).setup().get();
        // Even with every field empty the click reaches a dialog, and confirming it without the
        // flag leads to LoginActivity.
        click(form, "ارسال طلب التفعيل");
        confirm();

        assertEquals(LoginActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void olderScreensOpenAndTheOldSaleScreenSendsAnUnlicensedUserToSubscribe() {
        // These extras satisfy both older screens; Show_Pekg and infopakej_mtn are built only to
        // prove they start.
        Bundle extras = new Bundle();
        extras.putString("t1", "باقة");
        extras.putString("t2", "*131*3*");
        extras.putString("t3", "*1");
        extras.putString("t4", "*131*4*1");
        extras.putString("m", "1165");
        extras.putInt("id", 1);
        Robolectric.buildActivity(Show_Pekg.class, new Intent(context, Show_Pekg.class).putExtras(extras)).setup();
        Robolectric.buildActivity(infopakej_mtn.class).setup();
        MTN_menu_shaan1 old = Robolectric.buildActivity(MTN_menu_shaan1.class,
                new Intent(context, MTN_menu_shaan1.class).putExtras(extras)).setup().get();

        // No contactsdbad1 row exists in this test, so after the confirm the older sale screen
        // sends the user to Active_App.
        click(old, "تنفيذ العملية");
        confirm();
        assertEquals(Active_App.class.getName(),
                shadowOf(old).getNextStartedActivity().getComponent().getClassName());
    }

    /** The older MTN sale screen for this service type, past the older gate: one contactsdbad1 row. */
    private MTN_menu_shaan1 oldMtnSale(int serviceType) {
        // The inserted row gets the screen past its gate; t2, t3 and t4 hold the code parts, and
        // id sets the service type the tests vary.
        new ContactCountDbHelper(context).getWritableDatabase().execSQL("insert into contactsdbad1 (te1_1, te1_2) values ('1', '1')");
        Bundle extras = new Bundle();
        extras.putString("t1", "رصيد");
        extras.putString("t2", "*131*3*");
        extras.putString("t3", "*1");
        extras.putString("t4", "*131*4*1");
        extras.putInt("id", serviceType);
        return Robolectric.buildActivity(MTN_menu_shaan1.class,
                new Intent(context, MTN_menu_shaan1.class).putExtras(extras)).setup().get();
    }

    /**
     * Counts every student row; each test starts with an empty database, so the count equals the
     * sales recorded in that test.
     */
    private long sales() {
        return DatabaseUtils.queryNumEntries(new AppDatabaseHelper(context).getReadableDatabase(), "student");
    }

    private MTN_Setting2 openPinChange() {
        MTN_menu_shaan menu = Robolectric.buildActivity(MTN_menu_shaan.class).setup().get();
        click(menu, "تقارير الوكيل وتغيير الرمز السري");
        MTN_Setting setting = open(menu, MTN_Setting.class);
        click(setting, "تغيير الرمز السري");
        MTN_Setting2 form = open(setting, MTN_Setting2.class);
        assertEquals(View.VISIBLE, form.findViewById(R.id.e3).getVisibility());
        return form;
    }

    /** Builds the activity that `from` started last, with the intent it started it with. */
    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        // Consumes the started intent and fails with a clear class mismatch before trying to build
        // the wrong activity.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Clicks the visible button of the screen whose label is `label`. */
    private static void click(Activity activity, String label) {
        // assertTrue on performClick fails when the button has no click listener, so a dead button
        // does not pass silently.
        Button button = find(activity.getWindow().getDecorView(), label);
        assertNotNull("no button " + label, button);
        assertTrue(button.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Button find(View view, String label) {
        // A view that is not VISIBLE ends the search of its whole subtree, so buttons in hidden
        // parts of a layout are never clicked; the search is depth-first and returns the first
        // exact match.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void confirm() {
        // Presses the newest dialog, which may be one left from an earlier step; if no dialog was
        // ever shown, the call on null fails the test.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static void select(Activity activity, int id, int position) {
        ((Spinner) activity.findViewById(id)).setSelection(position);
        // Idling lets the spinner's selection listener run, since it is delivered later rather
        // than inside setSelection.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertSms(Activity activity, String number, String body) {
        // Expects an ACTION_VIEW sms: intent carrying the text in sms_body, so the message is
        // handed to an SMS app rather than sent directly.
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:" + number, sms.getDataString());
        assertEquals(body, sms.getStringExtra("sms_body"));
    }
}
