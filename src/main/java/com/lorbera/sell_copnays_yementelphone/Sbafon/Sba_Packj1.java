/*
 * Shows a layout of package buttons and, when one is tapped, opens Activity_Servric with that
 * package's details. Each handler is public and takes a single View, the form Android needs for a
 * method named in a layout's onClick attribute. A handler fills the shared fields with one
 * package's name, code, amount and price, then hands them to launchPackageActivity. That method
 * packs them into a Bundle with the fixed values 100 and 1 and the SBA theme id. The fields are
 * overwritten on every tap, so they only hold the most recent selection.
 */
package com.lorbera.sell_copnays_yementelphone.Sbafon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorbera.sell_copnays_yementelphone.Act_New.Activity_Servric;
import com.lorbera.sell_copnays_yementelphone.R;

public class Sba_Packj1 extends Activity {

    /**
     * Package display name, sent under the key "t1".
     */
    String t1;
    /**
     * Code string sent under "t2". Every handler here uses one starting with *171*1*, except E18,
     * E19 and E20, which share *1555*2*.
     */
    String t2;
    String t3;
    /**
     * Price as a string, always equal to the number that starts t3. For example, E18 sets t3 to
     * "600 ريال" and m to "600".
     */
    String m;
    int id;

    /**
     * Worked case: a tap sends t1 with this name, t2 "*171*1*1*1*", t3 "25 وحدة", m "25", id 100
     * and id_compny 1. Every other handler follows the same steps with its own literals.
     */
    public void E1(View v){

        t1 = "باقة يوم 50 ميجا";
        t3 = "25 وحدة";
        id = 9;
        t2 = "*171*1*1*1*";
        m = "25";
        launchPackageActivity(t1, t2, t3, m, 100, 1);
    }

    public void E10(View v) {


        t1 = "باقة تواصل اكسترا";
        t3 = "85 وحدة";
        id = 9;
        t2 = "*171*1*2*5*";
        m = "85";
        launchPackageActivity(t1, t2, t3, m, 100, 1);

    }

    public void E11(View v) {
        t1 = "باقة تواصل الشهرية  ";
        t3 = "165 وحدة";
        m = "165";
        id = 9;
        t2 = "*171*1*2*6*";
        launchPackageActivity(t1, t2, t3, m, 100, 1);


    }
    public void E12(View v){

        t1 = "باقة يابلاش اليومية ";
        t3 = "30 وحدة";
        id = 9;
        t2 = "*171*1*3*1*";
        m = "30";
        launchPackageActivity(t1, t2, t3, m, 100, 1);
    }

    public void E13(View v){

        t1 = "باقة يابلاش الاسبوعية ";
        t3 = "40 وحدة";
        id = 9;
        t2 = "*171*1*3*2*";
        m = "40";
        launchPackageActivity(t1, t2, t3, m, 100, 1);
    }

    public void E14(View v){

        t1 = "باقة يابلاش الشهرية ";
        t3 = "100 وحدة";
        id = 9;
        t2 = "*171*1*3*3*";
        m = "100";
        launchPackageActivity(t1, t2, t3, m, 100, 1);
    }

    public void E15(View v){

        t1 = "باقة يابلاش 10 ";
        t3 = "60 وحدة";
        id = 9;
        t2 = "*171*1*3*4*";
        m = "60";
        launchPackageActivity(t1, t2, t3, m, 100, 1);
    }

    public void E16(View v){

        t1 = "باقة يابلاش سوبر بلس ";
        t3 = "300 وحدة";
        id = 9;
        t2 = "*171*1*3*5*";
        m = "300";
        launchPackageActivity(t1, t2, t3, m, 100, 1);
    }

    public void E17(View v){

        t1 = "باقة يابلاش كلام ";
        t3 = "100 وحدة";
        id = 9;
        t2 = "*171*1*3*6*";
        m = "100";
        launchPackageActivity(t1, t2, t3, m, 100, 1);
    }

    /**
     * E18, E19 and E20 send the same code, so the receiving screen can only tell them apart by t1,
     * t3 and m.
     */
    public void E18(View v){

        t1 = "باقة امان اسبوع";
        t3 = "600 ريال";
        id = 10;
        t2 = "*1555*2*";
        m =  "600";
        launchPackageActivity(t1, t2, t3, m, 100, 1);
    }

    public void E19(View v){

        t1 = "باقة امان شهر";
        t3 = "2000 ريال";
        id = 10;
        t2 = "*1555*2*";
        m = "2000";
        launchPackageActivity(t1, t2, t3, m, 100, 1);
    }

    public void E2(View v){

        t1 = "باقة 150 ميجا";
        t3 = "80 وحدة";
        id = 9;
        t2 = "*171*1*1*2*";
        m = "80";
        launchPackageActivity(t1, t2, t3, m, 100, 1);
    }


    public void E20(View v){

        t1 = "باقة امان غير محدودة";
        t3 = "6000 ريال";
        id = 10;
        t2 = "*1555*2*";
        m = "6000";
        launchPackageActivity(t1, t2, t3, m, 100, 1);
    }

    public void E21(View v){

        t1 = "باقة 200 رسالة";
        t3 = "40 وحدة";
        id = 10;
        t2 = "*171*1*4*3*";
        m = "40";
        launchPackageActivity(t1, t2, t3, m, 100, 1);
    }

    public void E22(View v){

        t1 = "باقة 600 رسالة";
        t3 = "60 وحدة";
        id = 10;
        t2 = "*171*1*4*4*";
        m = "60";
        launchPackageActivity(t1, t2, t3, m, 100, 1);
    }

    public void E3(View v){

        t1 = "باقة 500 ميجا  ";
        t3 = "150 وحدة";
        id = 9;
        t2 = "*171*1*1*3*";
        m = "150";
        launchPackageActivity(t1, t2, t3, m, 100, 1);
    }

    public void E4(View v){
        t1 = "باقة 1000 ميجا  ";
        t3 = "250 وحدة";
        id = 9;
        t2 = "*171*1*1*4*";
        m = "250";
        launchPackageActivity(t1, t2, t3, m, 100, 1);
    }

    public void E5(View v){
        t1 = "باقة 4000 ميجا  ";
        t3 = "400 وحدة";
        id = 9;
        t2 = "*171*1*1*6*";
        m = "400";
        launchPackageActivity(t1, t2, t3, m, 100, 1);
    }

    public void E6(View v){

        t1 = "باقة واتساب الاسبوعية  ";
        t3 = "35 وحدة";
        id = 9;
        t2 = "*171*1*2*1*";
        m = "35";
        launchPackageActivity(t1, t2, t3, m, 100, 1);
    }

    public void E7(View v){

        t1 = "باقة واتساب الشهرية  ";
        t3 = "125 وحدة";
        id = 9;
        t2 = "*171*1*2*2*";
        m = "125";
        launchPackageActivity(t1, t2, t3, m, 100, 1);
    }

    public void E8(View v){

        t1 = "باقة فيسبوك وتويتير  ";
        t3 = "35 وحدة";
        id = 9;
        t2 = "*171*1*2*3*";
        m = "35";
        launchPackageActivity(t1, t2, t3, m, 100, 1);
    }

    public void E9(View v){

        t1 = "باقة فيسبوك بلاس الشهرية ";
        t3 = "100 وحدة";
        id = 9;
        t2 = "*171*1*2*4*";
        m = "100";
        launchPackageActivity(t1, t2, t3, m, 100, 1);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, because Android throws if an Activity's onCreate does not call through
        // to super.
        super.onCreate(savedInstanceState);
        // If this layout names an onClick method that has no matching public method with a View
        // parameter here, Android throws when that view is tapped.
        setContentView(R.layout.activity_sba__packj1);


    }

    // Opens the service screen with the chosen package's details.
    public void launchPackageActivity(String packageName, String code, String quantity, String price, int quantId, int compId) {
        // The target class is named explicitly, so no intent filter is involved in choosing the
        // screen.
        Intent newIntent = new Intent(this, Activity_Servric.class);
        Bundle bundle = new Bundle();
        // Every handler passes 100 here and 1 for compId, so these two extras are the same for all
        // packages on this screen.
        bundle.putInt("id", quantId);
        bundle.putString("t1",  packageName);
        bundle.putString("t2", code);
        bundle.putString("t3", quantity);
        bundle.putInt("id_compny", compId);
        // The style is sent as a plain int resource id rather than as a theme object.
        bundle.putInt("id_theme", R.style.SBA_Theme);
        bundle.putString("m", price);
        // putExtras copies all of the bundle's entries into the intent's extras. The key strings
        // used above are what Activity_Servric receives them under.
        newIntent.putExtras(bundle);
        startActivity(newIntent);
        // This only affects the transition because it directly follows startActivity. The same
        // animation is given for both the entering and the exiting screen.
        overridePendingTransition(R.anim.abc_popup_enter, R.anim.abc_popup_enter);
    }
}
