/*
 * Presents a fixed menu of prepaid bundle offers and hands the chosen one to a separate activation
 * screen. onCreate shows the layout. Each public handler that takes a View stands for one bundle:
 * it writes that bundle's name, dial code, description and price into the activity's fields, then
 * calls openServiceScreen with the same values. openServiceScreen packs them under short string
 * keys into a Bundle and starts Activity_Servric with it, so those keys are the contract with that
 * activity. The only state kept between taps is whatever the fields held last.
 */
package com.lorbera.sell_copnays_yementelphone.MTN;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorbera.sell_copnays_yementelphone.Act_New.Activity_Servric;
import com.lorbera.sell_copnays_yementelphone.R;

/**
 * All handlers share one shape, so a new offer is a new method taking a View. A layout onClick
 * attribute refers to a method by its name, so renaming any E method would break such a link.
 */
public class MTN_Pekg1 extends Activity {

    /**
     * Holds the title of the last bundle chosen. openServiceScreen gets the title as a separate
     * literal, so editing only this field does not change what is sent.
     */
    String packageName;
    /**
     * Dial code of the last chosen bundle, passed on as "t2". Every value here starts with the
     * same prefix and ends with '*'.
     */
    String ussdCode;
    /**
     * Text shown for the bundle, passed on as "t3". The price and validity period are written into
     * this text rather than sent as separate values.
     */
    String packageDescription;
    /**
     * Price as a whole-number string. It is not passed to openServiceScreen, which gets its own
     * literal, but every handler keeps the two equal, for example "1165" in E1.
     */
    String price;
    /**
     * Only E5 through E12, eight handlers in all, set this, always to 100. The other handlers
     * leave it as it was, so it stays 0 until one of those eight runs.
     */
    int itemId;

    /**
     * Traced example: a tap here sends t1 as the title with its trailing space kept, t2
     * "*131*7*1*300*1000*", m "1165", id 100 and id_compny 3. The title and price are passed as
     * literals that repeat packageName and price, so both copies must be edited together.
     */
    public void E1(View packageButton) {
        packageName = "باقة مكس 300 ";
        ussdCode = "*131*7*1*300*1000*";
        packageDescription = "باقة مكس 300 سعر الباقة شامل الضريبة : 1165 ريالمدة الصلاحية : 30 يوم";
        price = "1165";

        openServiceScreen("باقة مكس 300 ", ussdCode, packageDescription,
                "1165", "ام تي ان", 100, 3);
    }



    public void E10(View packageButton) {
        packageName = "باقة اجتماعي الاسبوعية";
        ussdCode = "*131*7*1*22*550*";
        packageDescription = "باقة اجتماعي بلا حدود (50 ميجا نت - واتساب - فيسبوك - فيسبوك ماسنجر - تويترسعر الباقة شامل الضريبة : 640.75 ريالمدة الصلاحية : 7 ايام";
        price = "640";
        // openServiceScreen does not read this field; the 100 it stores under "id" comes from its
        // literal argument.
        itemId = 100;

        openServiceScreen("باقة اجتماعي الاسبوعية", ussdCode, packageDescription,
                "640", "ام تي ان", 100, 3);
    }



    public void E11(View packageButton) {
        packageName = "باقة المكالمات";
        ussdCode = "*131*7*1*9*400*";
        packageDescription = "باقة المكالمات 300 دقيقة سعر الباقة شامل الضريبة : 465 ريالمدة الصلاحية : 24 ساعة";
        price = "465";
        itemId = 100;

        openServiceScreen("باقة المكالمات", ussdCode, packageDescription,
                "465", "ام تي ان", 100, 3);
    }



    public void E12(View packageButton) {
        packageName = "باقة الرسائل 750";
        ussdCode = "*131*7*1*2*";
        packageDescription = "باقة الرسائل 750 سعر الباقة شامل الضريبة : 1185 مدة الصلاحية : 30 يوم";
        price = "1185";
        itemId = 100;

        openServiceScreen("باقة الرسائل 750", ussdCode, packageDescription,
                "1185", "ام تي ان", 100, 3);
    }



    public void E13(View packageButton) {
        packageName = "باقة الرسائل 200";
        ussdCode = "*131*7*1*4*500*";
        packageDescription = "باقة الرسائل 200 سعر الباقة شامل الضريبة : 582.5 ريالمدة الصلاحية : 30 يوم";
        price = "582";

        openServiceScreen("باقة الرسائل 200", ussdCode, packageDescription,
                "582", "ام تي ان", 100, 3);
    }



    public void E14(View packageButton) {
        packageName = "باقة مكس بلس";
        ussdCode = "*131*7*1*13*1250*";
        packageDescription = "سعر الباقة غير شامل الضريبة : 1250 ريال - 200 دقيقة ضمن الشبكة - 20 دقيقه لكل الشبكات والهاتف الثابت - 200 رسالة لكل الشبكات - 200 ميجانت - مدة الصلاحية : 30 يوم";
        price = "1250";

        openServiceScreen("باقة مكس بلس", ussdCode, packageDescription,
                "1250", "ام تي ان", 100, 3);
    }



    public void E15(View packageButton) {
        packageName = "باقة سوبر مكس الجديدة";
        ussdCode = "*131*7*1*14*4200*";
        packageDescription = "سعر الباقة : 4200 ريال - 900 دقيقة ضمن الشبكة - 100 دقيقه لكل الشبكات والهاتف الثابت - 900 رسالة لكل الشبكات - 1000 ميجانت - مدة الصلاحية : 30 يوم ";
        price = "4200";

        openServiceScreen("باقة سوبر مكس الجديدة", ussdCode, packageDescription,
                "4200", "ام تي ان", 100, 3);
    }



    public void E16(View packageButton) {
        packageName = "باقة 400 دقيقة الجديدة ";
        ussdCode = "*131*7*1*1*1000*";
        packageDescription = "سعر الباقة : 1000 ريال - 400 دقيقة ضمن الشبكة - مدة الصلاحية : 30 يوم ";
        price = "1000";

        openServiceScreen("باقة 400 دقيقة الجديدة ", ussdCode, packageDescription,
                "1000", "ام تي ان", 100, 3);
    }



    public void E17(View packageButton) {
        packageName = "باقة اجتماعي الشهرية";
        ussdCode = "*131*7*1*99*1650*";
        packageDescription = "باقة اجتماعي الشهرية (50 ميجا نت - واتساب - فيسبوك - فيسبوك ماسنجر - تويتر بلا حدود + 150 ميجاسعر الباقة شامل الضريبة : 1650 ريالمدة الصلاحية : 30 ايام";
        price = "1650";

        openServiceScreen("باقة اجتماعي الشهرية", ussdCode, packageDescription,
                "1650", "ام تي ان", 100, 3);
    }



    public void E18(View packageButton) {
        packageName = "باقة توفير اليومية";
        ussdCode = "*131*7*1*3*410*";
        packageDescription = "سعر الباقة : 410 ريال - 150 دقيقة ضمن الشبكة - 20 رسالة ضمن الشبكة - 50 ميجانت - مدة الصلاحية : 24 ساعة ";
        price = "410";

        openServiceScreen("باقة توفير اليومية", ussdCode, packageDescription,
                "410", "ام تي ان", 100, 3);
    }



    public void E2(View packageButton) {
        packageName = "باقة مكس 600 ";
        ussdCode = "*131*7*1*600*2000*";
        packageDescription = "باقة مكس 600 سعر الباقة شامل الضريبة : 2330 ريالمدة الصلاحية : 30 يوم";
        price = "2330";

        openServiceScreen("باقة مكس 600 ", ussdCode, packageDescription,
                "2330", "ام تي ان", 100, 3);
    }



    public void E3(View packageButton) {
        packageName = "باقة مكس الاسبوعية";
        ussdCode = "*131*7*1*15*410*";
        packageDescription = "باقة مكس الاسبوعية - 75 دقيقة داخل الشبكة + 50 رسالة لكل الشبكات + 100 ميجا نت + استخدام لامحدود تويتر - فيسبوك - فيسبوك ماسنجر  سعر الباقة شامل الضريبة : 410 ريالمدة الصلاحية : 7 ايام";
        price = "410";

        openServiceScreen("باقة مكس الاسبوعية", ussdCode, packageDescription,
                "410", "ام تي ان", 100, 3);
    }



    public void E4(View packageButton) {
        packageName = "باقة سمارت -250 ميجا -";
        ussdCode = "*131*7*1*5*1000*";
        packageDescription = "باقة سمارت -250 ميجاسعر الباقة شامل الضريبة : 1165 ريالمدة الصلاحية : 30 يوم";
        price = "1165";

        openServiceScreen("باقة سمارت -250 ميجا -", ussdCode, packageDescription,
                "1165", "ام تي ان", 100, 3);
    }



    public void E5(View packageButton) {
        packageName = "باقة سمارت -500 ميجا -";
        ussdCode = "*131*7*1*6*1500*";
        packageDescription = "باقة سمارت -500 ميجاسعر الباقة شامل الضريبة : 1747.5 ريالمدة الصلاحية : 30 يوم";
        price = "1747";
        itemId = 100;

        openServiceScreen("باقة سمارت -500 ميجا -", ussdCode, packageDescription,
                "1747", "ام تي ان", 100, 3);
    }



    public void E6(View packageButton) {
        packageName = "باقة سمارت -1 جيجا -";
        ussdCode = "*131*7*1*7*2500*";
        packageDescription = "باقة سمارت -1 جيجاسعر الباقة شامل الضريبة : 2912.5 ريالمدة الصلاحية : 30 يوم";
        price = "2912";
        itemId = 100;

        openServiceScreen("باقة سمارت -1 جيجا -", ussdCode, packageDescription,
                "2912", "ام تي ان", 100, 3);
    }



    public void E7(View packageButton) {
        packageName = "باقة سمارت - 4 جيجا -";
        ussdCode = "*131*7*1*8*4000*";
        packageDescription = "باقة سمارت - 4 جيجاسعر الباقة شامل الضريبة : .4660 ريالمدة الصلاحية : 30 يوم";
        price = "4660";
        itemId = 100;

        openServiceScreen("باقة سمارت - 4 جيجا -", ussdCode, packageDescription,
                "4660", "ام تي ان", 100, 3);
    }



    public void E8(View packageButton) {
        packageName = "باقة واصل 30";
        ussdCode = "*131*7*1*30*300*";
        packageDescription = "باقة واصل 30 دقيقة - رسالة - ميجابايتسعر الباقة شامل الضريبة : 349.5 ريالمدة الصلاحية : 5 ايام";
        price = "349";
        itemId = 100;

        openServiceScreen("باقة واصل 30", ussdCode, packageDescription,
                "349", "ام تي ان", 100, 3);
    }



    public void E9(View packageButton) {
        packageName = "باقة واتس بلاحدود";
        ussdCode = "*131*7*1*10*400*";
        packageDescription = "باقة واتس بلاحدودسعر الباقة شامل الضريبة : 465 ريالمدة الصلاحية : 7 ايام";
        price = "465";
        itemId = 100;

        openServiceScreen("باقة واتس بلاحدود", ussdCode, packageDescription,
                "465", "ام تي ان", 100, 3);
    }



    // Navigates to package activation screen with package details
    public void openServiceScreen(String title, String ussdCode, String description,
                                   String priceWithTax, String companyName, int screenId,int companyId)
    {
        // The theme is fixed to the MTN style here, whatever the arguments hold.
        int themeStyle = R.style.MTN_Theme;
        // A new Bundle is built on each call, so no value from an earlier tap is carried into the
        // next screen's extras.
        Bundle mainBundle = new Bundle();
        // The screenId argument is stored under "id", while the "id_theme" key below holds the
        // style resource. Every handler here passes 100 for screenId and 3 for companyId.
        mainBundle.putInt("id",screenId);
        // The keys t1, t2 and t3 carry the title, dial code and description, in that order. The
        // receiving activity must read these exact names; for a renamed key, Bundle.getString
        // there returns null.
        mainBundle.putString("t1", title);
        mainBundle.putString("t2", ussdCode);
        mainBundle.putString("t3", description);
        mainBundle.putInt("id_compny", companyId);
        mainBundle.putString("titel_compny",companyName);
        // A style resource id is a generated int from R, so it travels as an int rather than as a
        // name.
        mainBundle.putInt("id_theme",themeStyle);
        // The price goes under "m" as a String, not a number, so any arithmetic on it needs
        // parsing on the receiving side.
        mainBundle.putString("m", priceWithTax);

        // The intent names Activity_Servric as its class, so it resolves inside the app without an
        // intent filter.
        Intent activationIntent = new Intent(this, Activity_Servric.class);
        activationIntent.putExtras(mainBundle);
        startActivity(activationIntent);
        // The framework applies this only when it is called right after startActivity. The same
        // animation is given for both the incoming and the outgoing screen.
        overridePendingTransition(R.anim.abc_popup_enter, R.anim.abc_popup_enter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout that holds the views these handlers serve. super.onCreate has to run
        // before this, as the framework requires.
        setContentView(R.layout.activity_mtn__pekg1);
    }
}
