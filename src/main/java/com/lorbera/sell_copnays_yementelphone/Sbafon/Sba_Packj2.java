/*
 * Follows the same flow as Sba_Packj1, but on its own layout. Each tapped handler fills the shared
 * fields with one package's name, code, amount and price, then calls launchPackageActivity. That
 * method starts Activity_Servric with these values plus the fixed 100 and 1 and the SBA theme id.
 * This screen has fewer handlers (E1–E12 and E18–E22), most codes start with *171*2* instead of
 * *171*1*, and some prices differ; for example, E7 sends 100 here and 125 in Sba_Packj1.
 */
package com.lorbera.sell_copnays_yementelphone.Sbafon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorbera.sell_copnays_yementelphone.Act_New.Activity_Servric;
import com.lorbera.sell_copnays_yementelphone.R;

public class Sba_Packj2 extends Activity {

    String t1;
    /**
     * Code string sent under "t2". E18–E20 share *1555*2*, E21 and E22 use *171*1*4*, and every
     * other handler uses *171*2*.
     */
    String t2;
    String t3;
    /**
     * Price string, always equal to the number that starts t3. For example, E12 sets t3 to "200
     * وحدة" and m to "200".
     */
    String m;
    int id;

    public void E1(View v){

        t1 = "باقة يوم 50 ميجا";
        t3 = "25 وحدة";
        id = 9;
        t2 = "*171*2*1*1*";
        m = "25";
        launchPackageActivity(t1, t2, t3, m, 100, 1);
    }

    public void E10(View v){

        // Worked case: a tap sends t2 "*171*2*2*5*", t3 "55 وحدة" and m "55", together with id 100
        // and id_compny 1.
        t1 = "باقة تواصل الاسبوعية  ";
        t3 = "55 وحدة";
        m = "55";
        id = 9;
        t2 = "*171*2*2*5*";
        launchPackageActivity(t1, t2, t3, m, 100, 1);
    }

    public void E11(View v){

        t1 = "باقة تواصل الشهرية  ";
        t3 = "165 وحدة";
        m = "165";
        id = 9;
        t2 = "*171*2*2*6*";
        launchPackageActivity(t1, t2, t3, m, 100, 1);
    }


    /**
     * This handler carries the *3*6* code with price 200. In Sba_Packj1 that code belongs to E17,
     * priced at 100.
     */
    public void E12(View v){

        t1 = "باقة يابلاش كلام ";
        t3 = "200 وحدة";
        id = 9;
        t2 = "*171*2*3*6*";
        m = "200";
        launchPackageActivity(t1, t2, t3, m, 100, 1);
    }

    public void E18(View v){


        // E18, E19 and E20 differ only in name and price, because all three send the same code.
        t1 = "باقة امان اسبوع";
        t3 = "600 ريال";
        id = 10;
        t2 = "*1555*2*";
        m = "600";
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

        t1 = "باقة 150 ميجا  ";
        t3 = "80 وحدة";
        m = "80";
        id = 9;
        t2 = "*171*2*1*2*";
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
        m = "150";
        id = 9;
        t2 = "*171*2*1*3*";
        launchPackageActivity(t1, t2, t3, m, 100, 1);
    }

    public void E4(View v){

        t1 = "باقة 1000 ميجا  ";
        t3 = "250 وحدة";
        m = "250";
        id = 9;
        t2 = "*171*2*1*4*";
        launchPackageActivity(t1, t2, t3, m, 100, 1);
    }

    public void E5(View v){

        t1 = "باقة 4000 ميجا  ";
        t3 = "400 وحدة";
        m = "400";
        id = 9;
        t2 = "*171*2*1*6*";
        launchPackageActivity(t1, t2, t3, m, 100, 1);
    }

    public void E6(View v){

        t1 = "باقة واتساب الاسبوعية  ";
        t3 = "35 وحدة";
        m = "35";
        id = 9;
        t2 = "*171*2*2*1*";
        launchPackageActivity(t1, t2, t3, m, 100, 1);
    }
    public void E7(View v){

        t1 = "باقة واتساب الشهرية  ";
        t3 = "100 وحدة";
        m = "100";
        id = 9;
        t2 = "*171*2*2*2*";
        launchPackageActivity(t1, t2, t3, m, 100, 1);
    }

    public void E8(View v){

        t1 = "باقة فيسبوك وتويتير  ";
        t3 = "35 وحدة";
        m = "35";
        id = 9;
        t2 = "*171*2*2*3*";
        launchPackageActivity(t1, t2, t3, m, 100, 1);
    }

    public void E9(View v){

        t1 = "باقة فيسبوك بلاس الشهرية ";
        t3 = "90 وحدة";
        m = "90";
        id = 9;
        t2 = "*171*2*2*4*";
        launchPackageActivity(t1, t2, t3, m, 100, 1);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be called first, or Android throws when the activity is created.
        super.onCreate(savedInstanceState);
        // The E handlers can only be reached through views in this layout whose onClick names
        // match them exactly.
        setContentView(R.layout.activity_sba__packj2);
    }

    // Opens the service screen with the chosen package's details.
    public void launchPackageActivity(String packageName, String code, String quantity, String price, int quantId, int compId) {
        // The explicit target class means no intent resolution takes place.
        Intent newIntent = new Intent(this, Activity_Servric.class);
        Bundle bundle = new Bundle();
        // quantId is always 100 and compId always 1 from this class's handlers.
        bundle.putInt("id", quantId);
        bundle.putString("t1", packageName);
        bundle.putString("t2", code);
        bundle.putString("t3", quantity);
        bundle.putInt("id_compny", compId);
        // The style resource id is passed as a plain int.
        bundle.putInt("id_theme", R.style.SBA_Theme);
        bundle.putString("m", price);
        // Copies every bundle entry into the intent under the keys set above.
        newIntent.putExtras(bundle);
        startActivity(newIntent);
        // This must come right after startActivity to apply to that transition. The same animation
        // is used for both the entering and the exiting screen.
        overridePendingTransition(R.anim.abc_popup_enter, R.anim.abc_popup_enter);
    }
}
