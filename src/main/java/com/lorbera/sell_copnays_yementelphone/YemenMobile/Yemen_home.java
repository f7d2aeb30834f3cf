/*
 * Home screen for a mobile network. Two handlers open Activity_Servric with a Bundle describing a
 * top-up service, and three open the SMS app with a fixed message for number 4001 via sendSms. The
 * fields serviceId, ussdCode and title hold whatever the last service handler wrote into them.
 */
package com.lorbera.sell_copnays_yementelphone.YemenMobile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbera.sell_copnays_yementelphone.Act_New.Activity_Servric;
import com.lorbera.sell_copnays_yementelphone.R;

// صفحة الرئيسية لشبكة يمن موبايل
public class Yemen_home extends Activity {


    int serviceId;
    String ussdCode;
    String title;


    public void sendSms( String phoneNumber, String message)
    {

        // Every run of whitespace is removed, so a body like "a b" becomes "ab" and multi-word
        // messages lose their spaces.
        message=message.replaceAll("\\s+","");
        Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"+phoneNumber));
        smsIntent.putExtra("sms_body", message);
        startActivity(smsIntent);
        Toast.makeText(Yemen_home.this, R.string.sendsms,
                Toast.LENGTH_LONG).show();
        finish();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yemen_home);


        TextView scrollingText = findViewById(R.id.scrollingtext);
        // A marquee TextView only scrolls while it is selected or focused, so selecting it starts
        // the scroll without giving it focus.
        scrollingText.setSelected(true);
    }


    // الشاحن الفوري - اضغط هنا
    public void yemen1(View view){

        Bundle b = new Bundle();
        title="يمن موبايل - الشاحن الفوري";
        ussdCode="*160*2*";
        serviceId=1;
        b.putString("t1","يمن موبايل - الشاحن الفوري");
        b.putString("t2",ussdCode);
        b.putInt("id",serviceId);
        // Company id 2 and the YEMEN_Theme style id tell Activity_Servric which network and theme
        // to use. t1 carries the title and t2 carries the ussdCode value.
        b.putInt("id_compny",2);
        b.putInt("id_theme",R.style.YEMEN_Theme);
        Intent intent = new Intent(this, Activity_Servric.class);
        intent.putExtras(b);
        startActivity(intent);
        // This is called right after startActivity, so the popup-enter animation replaces the
        // default transition.
        overridePendingTransition(R.anim.abc_popup_enter, R.anim.abc_popup_enter);
    }


    // الشاحن الاساسي - اضغط هنا
    public void yemen2(View view){

        Bundle b = new Bundle();
        title="يمن موبايل - الشاحن الاساسي";
        ussdCode="*160*2*";
        // Uses the same ussdCode as yemen1; only the title and serviceId 2 differ.
        serviceId=2;

        b.putString("t1",title);
        b.putString("t2",ussdCode);
        b.putInt("id",serviceId);
        b.putInt("id_compny",2);
        b.putInt("id_theme",R.style.YEMEN_Theme);
        Intent intent = new Intent(this, Activity_Servric.class);
        intent.putExtras(b);
        startActivity(intent);
        overridePendingTransition(R.anim.abc_popup_enter, R.anim.abc_popup_enter);
    }



    public void yemen3(View view){

        sendSms("4001","ر");


    }

    public void yemen4(View view){

        sendSms("4001","ك");


    }


    public void yemen5(View view){

        sendSms("4001","انا");


    }

}
