/*
 * Shows a screen of package choices and forwards the chosen one to Activity_Servric. Each handler
 * E1 to E12 fills the title, USSD code, description and price fields with fixed strings, then
 * calls openServiceActivity. That method packs the values under string keys into a fresh Bundle
 * and starts the service screen. The fields are shared by all handlers and are overwritten on
 * every click. openServiceActivity reads only its parameters, never the fields.
 */
package com.lorbera.sell_copnays_yementelphone.MTN;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorbera.sell_copnays_yementelphone.Act_New.Activity_Servric;
import com.lorbera.sell_copnays_yementelphone.R;

/**
 * The handlers take a single View and return void, which is the signature Android requires for
 * methods named in a layout's onClick attribute.
 */
public class MTN_Pekg2 extends Activity {

    /**
     * These fields keep only the most recent selection; nothing else in the class reads them back.
     */
    String packageTitle;
    String ussdCode;
    String packageDescription;
    String packagePrice;
    int packageId ;

    /**
     * Every handler passes the same carrier title, screenId 100 and companyId 3, so the handlers
     * differ only in the four package strings.
     */
    public void E1(View view) {
        packageTitle = "باقة مكس الذهبية ";
        ussdCode = "*131*7*2*200*2000*";
        packageDescription = "باقة مكس الذهبية سعر الباقة شامل الضريبة : 2330 ريالمدة الصلاحية : 30 يوم";

        // The price goes out as a string of digits under key "m", separate from the description,
        // so the receiver gets it without parsing the description text.
        packagePrice = "2330";
        openServiceActivity(packageTitle, ussdCode, packageDescription, packagePrice, "ام تي ان", 100, 3);
    }

    public void E10(View view) {
        packageTitle = "باقة 400 دقيقة الجديدة ";
        ussdCode = "*131*7*2*1*1000*";
        packageDescription = "سعر الباقة : 100 ريال - 400 دقيقة ضمن الشبكة - مدة الصلاحية : 30 يوم ";
        packagePrice = "1000";
        openServiceActivity(packageTitle, ussdCode, packageDescription, packagePrice, "ام تي ان", 100, 3);
    }

    public void E11(View view) {
        packageTitle = "باقة اجتماعي الشهرية";
        ussdCode = "*131*7*2*99*1650*";
        packageDescription = "باقة اجتماعي الشهرية (50 ميجا نت - واتساب - فيسبوك - فيسبوك ماسنجر - تويتر بلا حدود + 150 ميجاسعر الباقة شامل الضريبة : 1650 ريالمدة الصلاحية : 30 ايام";


        packagePrice = "1650";
        // The title literal here holds the same text as the field assigned above, so passing
        // either yields the same "t1" extra.
        openServiceActivity("باقة اجتماعي الشهرية", ussdCode, packageDescription, packagePrice, "ام تي ان", 100, 3);
    }

    public void E12(View view) {
        packageTitle = "باقة توفير اليومية";
        ussdCode = "*131*7*2*3*410*";
        packageDescription = "سعر الباقة : 410 ريال - 150 دقيقة ضمن الشبكة - 20 رسالة ضمن الشبكة - 50 ميجانت - مدة الصلاحية : 24 ساعة ";
        packagePrice = "410";
        openServiceActivity(packageTitle, ussdCode, packageDescription, packagePrice, "ام تي ان", 100, 3);
    }

    public void E2(View view) {
        packageTitle = "باقة سمارت 250 ميجا ";
        ussdCode = "*131*7*2*4*1000*";
        packageDescription = "باقة سمارت 250 ميجا سعر الباقة شامل الضريبة : 1165 ريالمدة الصلاحية : 30 يوم";


        packagePrice = "1165";
        openServiceActivity(packageTitle, ussdCode, packageDescription, packagePrice, "ام تي ان", 100, 3);
    }

    public void E3(View view) {
        packageTitle = "باقة سمارت 500 ميجا ";
        ussdCode = "*131*7*2*5*1500*";
        packageDescription = "باقة سمارت 500 ميجا سعر الباقة شامل الضريبة   1747.5 ريالمدة الصلاحية : 30 يوم";

        packagePrice = "1747";
        packageId = 100;
        // The literal 100 passed here goes to screenId; the packageId field assigned just above is
        // not passed.
        openServiceActivity(packageTitle, ussdCode, packageDescription, packagePrice, "ام تي ان", 100, 3);
    }

    public void E4(View view) {
        packageTitle = "باقة سمارت 1 جيجا ";
        ussdCode = "*131*7*2*6*2500*";
        packageDescription = "باقة سمارت 1 جيجا سعر الباقة شامل الضريبة : 2912.5 ريالمدة الصلاحية : 30 يوم";


        packagePrice = "2912";
        openServiceActivity(packageTitle, ussdCode, packageDescription, packagePrice, "ام تي ان", 100, 3);
    }

    public void E5(View view) {
        packageTitle = "باقة سمارت 4 جيجا ";
        ussdCode = "*131*7*2*7*4000*";
        packageDescription = "باقة سمارت 4 جيجا سعر الباقة شامل الضريبة : 4660 ريالمدة الصلاحية : 30 يوم";


        packagePrice = "4660";
        openServiceActivity(packageTitle, ussdCode, packageDescription, packagePrice, "ام تي ان", 100, 3);
    }

    public void E6(View view) {
        packageTitle = "باقةواتس اب بلاحدود ";
        ussdCode = "*131*7*2*10*400*";
        packageDescription = "باقةواتس اب بلاحدود سعر الباقة شامل الضريبة : 466 ريالمدة الصلاحية : 7 يوم";


        packagePrice = "466";
        openServiceActivity(packageTitle, ussdCode, packageDescription, packagePrice, "ام تي ان", 100, 3);
    }

    public void E7(View view) {
        packageTitle = "باقة اجتماعي الاسبوعية";
        ussdCode = "*131*7*2*22*550*";
        packageDescription = "باقة اجتماعي بلا حدود (50 ميجا نت - واتساب - فيسبوك - فيسبوك ماسنجر - تويترسعر الباقة شامل الضريبة : 640.75 ريالمدة الصلاحية : 7 ايام";


        packagePrice = "640";
        openServiceActivity("باقة اجتماعي الاسبوعية", ussdCode, packageDescription, packagePrice, "ام تي ان", 100, 3);
    }

    public void E8(View view) {
        packageTitle = "باقة مكس بلس ";
        ussdCode = "*131*7*2*13*1250*";
        packageDescription = "سعر الباقة غير شامل الضريبة : 1250 ريال - 200 دقيقة ضمن الشبكة - 20 دقيقه لكل الشبكات والهاتف الثابت - 020 رسالة لكل الشبكات - 200 ميجانت - مدة الصلاحية : 30 يوم";


        packagePrice = "1250";
        openServiceActivity(packageTitle, ussdCode, packageDescription, packagePrice, "ام تي ان", 100, 3);
    }

    public void E9(View view) {
        packageTitle = "باقة سوبر مكس الجديدة ";
        ussdCode = "*131*7*2*14*4200*";
        packageDescription = "سعر الباقة : 4200 ريال - 900 دقيقة ضمن الشبكة - 100 دقيقه لكل الشبكات والهاتف الثابت - 900 رسالة لكل الشبكات - 1000 ميجانت - مدة الصلاحية : 30 يوم ";
        packagePrice = "4200";
        openServiceActivity(packageTitle, ussdCode, packageDescription, packagePrice, "ام تي ان", 100, 3);
    }

    /**
     * Each argument maps to one fixed key: screenId to "id", title to "t1", USSD code to "t2",
     * description to "t3", price to "m", companyId to "id_compny" and carrierTitle to
     * "titel_compny". Activity_Servric must read the same key spellings, so renaming a key here
     * without changing it there drops that value.
     */
    public void openServiceActivity(String packageTitle, String ussdCode,
                                    String packageDescription, String packagePrice,
                                    String carrierTitle, int screenId,
                                    int companyId) {

        // A new Bundle on each call ensures that no extras from an earlier click carry over into
        // this one.
        Bundle bundle = new Bundle();
        bundle.putInt("id", screenId);
        bundle.putString("t1", packageTitle);
        bundle.putString("t2", ussdCode);
        bundle.putString("t3", packageDescription);
        bundle.putInt("id_compny", companyId);
        bundle.putString("titel_compny", carrierTitle);
        // The theme is always R.style.MTN_Theme, whatever companyId holds. companyId goes only to
        // "id_compny".
        bundle.putInt("id_theme", R.style.MTN_Theme);
        bundle.putString("m", packagePrice);
        // The intent names its target class directly, and putExtras copies the bundle's entries
        // into the intent before it starts.
        Intent i = new Intent(this, Activity_Servric.class);
        i.putExtras(bundle);
        startActivity(i);
        // overridePendingTransition must come right after startActivity to apply to this
        // transition, and here the same animation is used for both the entering and exiting
        // screen.
        overridePendingTransition(R.anim.abc_popup_enter, R.anim.abc_popup_enter);

    }

    /**
     * No state is restored from savedInstanceState, because every handler rebuilds its values from
     * constants on each click.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handlers only run once this layout is set, since its views are what deliver the
        // click events.
        setContentView(R.layout.activity_mtn__pekg2);
    }
}
