/*
 * Submenu reached from activity_sba_menu_actsim. One handler opens ActiveSim2, one opens
 * SBA_Actsim1 with company id 1 and operation id 2, and two hand a one-letter message for number
 * 9899 to the SMS app through sendSms.
 */
package com.lorbera.sell_copnays_yementelphone.Sbafon;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.lorbera.sell_copnays_yementelphone.R;

//القائمة الفرعية

public class activity_sba_menu_actsim2 extends Activity {



    public void E2(View v){
        Intent intent=new Intent(this,ActiveSim2.class);
        startActivity(intent);
    }




    public void E1(View v){
        sendSms("9899","ر");
    }



    public void E3(View v){
        sendSms("9899","ت");
    }





    public void SBA_Actsim2a(View v){
        Bundle b= new Bundle();
        b.putInt("id_compny",1);
        b.putInt("id",2);
        b.putString("titel","تفعيل خط فوترة");
        Intent intent=new Intent(this,SBA_Actsim1.class);
        intent.putExtras(b);
        startActivity(intent);}





    /**
     * Opens an sms: URI with ACTION_VIEW and the text in sms_body, so the messaging app shows a
     * prefilled draft for the user to send. This submenu then finishes, so going back leads to the
     * screen before it.
     */
    public void sendSms( String phoneNumber, String message){
        Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"+phoneNumber));

        smsIntent.putExtra("sms_body", message);
        startActivity(smsIntent);
        Toast.makeText(activity_sba_menu_actsim2.this, R.string.sendsms,
                Toast.LENGTH_LONG).show();
        finish();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sba_menu_actsim2);
    }




}
