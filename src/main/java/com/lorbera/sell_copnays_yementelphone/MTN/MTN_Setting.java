/*
 * Menu of account queries. E1, E2 and E4 dial fixed USSD codes straight away. E3, E5 and E6 open
 * MTN_Setting2 with an id, a title and a USSD prefix, and that screen completes the prefix from
 * user input. dial first tries a direct call and falls back to the dialer.
 */
package com.lorbera.sell_copnays_yementelphone.MTN;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.lorbera.sell_copnays_yementelphone.R;

public class MTN_Setting extends Activity {
    /**
     * A raw "#" in a tel: URI would be read as the start of a fragment and cut off, so it is
     * percent-encoded before being appended.
     */
    final String encodedHash = Uri.encode("#");

    public void E1(View v) {
        dial("*131*4*1" + encodedHash);
    }

    public void E2(View v) {
        dial("*131*4*2*1" + encodedHash);
    }

    public void E3(View v) {
        // In MTN_Setting2, id picks the form: 1 and 2 take two values and 3 takes three. t1
        // becomes the button text, and t2 is the prefix the values are appended to.
        Bundle data = new Bundle();
        data.putInt("id", 1);
        data.putString("t1", "معرفة مبيعات فترة محددة");
        data.putString("t2", "*131*4*2*2*");
        Intent i = new Intent(this, MTN_Setting2.class);
        i.putExtras(data);
        startActivity(i);
    }

    public void E4(View v) {
        dial("*131*4*3*1" + encodedHash);
    }

    public void E5(View v) {
        Bundle data = new Bundle();
        data.putInt("id", 2);
        data.putString("t1", "معرفة مشتريات فترة محددة");
        data.putString("t2", "*131*4*3*2*");
        Intent i = new Intent(this, MTN_Setting2.class);
        i.putExtras(data);
        startActivity(i);
    }

    public void E6(View v) {
        Bundle data = new Bundle();
        data.putInt("id", 3);
        data.putString("t1", "تغيير الرمز السري");
        data.putString("t2", "*131*5*");
        Intent i = new Intent(this, MTN_Setting2.class);
        i.putExtras(data);
        startActivity(i);
    }

    public void dial(String num) {
        // ACTION_CALL places the call without user action but needs the CALL_PHONE permission. If
        // startActivity throws, for instance without that permission, the catch opens the dialer
        // with the same number and shows a toast, and the user must press call.
        try {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel: " + num));
            startActivity(callIntent);
        } catch (Exception ex) {
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            dialIntent.setData(Uri.parse("tel: " + num));
            startActivity(dialIntent);
            Toast.makeText(this, R.string.call, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mtn__setting);
    }

}
