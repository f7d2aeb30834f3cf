/*
 * Offers a set of buttons that each open the messaging app addressed to 212 with a different fixed
 * message body, then close this screen. Every handler hands its text to sendSms, which does the
 * work.
 */
package com.lorbera.sell_copnays_yementelphone.Sbafon;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.lorbera.sell_copnays_yementelphone.R;

public class activity_sba__setting2 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sba__setting2);




    }
    public void E1(View view) {
        sendSms("212", "م");
    }
    public void E2(View view) {
        sendSms("212", "س");
    }
    public void E3(View view) {
        sendSms("212", "ش1");
    }
    public void E4(View view) {
        sendSms("212", "ش2");
    }
    public void E5(View view) {
        sendSms("212", "تسديد ش");
    }
    public void E6(View view) {
        sendSms("212", "ر");
    }
    public void E7(View view) {
        sendSms("212", "بدل فاقد");
    }
    public void E8(View view) {
        sendSms("212", "عرض");
    }
    public void E9(View view) {
        sendSms("212", "تفعيل نبا");
    }
    public void E10(View view) {
        sendSms("212", "خطةات بيع خط فوترة");
    }
    /**
     * The sms: URI sets the recipient and the sms_body extra prefills the text, so the message is
     * only composed until the user sends it. finish runs right after, so the screen closes on
     * every tap.
     */
    public void sendSms(String phoneNumber,  String messageText) {
        Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + phoneNumber));
        smsIntent.putExtra("sms_body",messageText);
        startActivity(smsIntent );
        Toast.makeText(activity_sba__setting2.this, R.string.sendsms, Toast.LENGTH_LONG).show();
        finish();
    }

}
