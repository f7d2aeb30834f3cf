/*
 * Takes one code from a text field and starts a phone call to a tel: URI built around it. If
 * MainActivity.getPhoneId returns "0", it shows a dialog that leads to Active_App instead. After
 * the call or dial intent starts, it creates a PointsAwarder with 5, shows a toast and closes the
 * screen.
 */
package com.lorbera.sell_copnays_yementelphone.Sbafon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lorbera.sell_copnays_yementelphone.Active_App;
import com.lorbera.sell_copnays_yementelphone.MainActivity;
import com.lorbera.sell_copnays_yementelphone.PointsAwarder;
import com.lorbera.sell_copnays_yementelphone.R;

public class ActiveSim2 extends Activity {
    EditText simInput;
    private String simCode;
    /**
     * '#' is percent-encoded because a raw '#' in a tel: URI starts the fragment and would be cut
     * from the number.
     */
    final String encodedHash = Uri.encode("#");

    /**
     * Both buttons share the one listener, so either choice runs the same action.
     */
    private void showMessageDialog(String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("موافق", listener)
                .setNegativeButton("تراجع", listener)
                .create()
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_sim2);
        simInput = findViewById(R.id.e3);
    }

    public void run(View view) {
        // Only the exact string "0" takes this branch; any other id goes on to dial.
        if (MainActivity.getPhoneId(ActiveSim2.this).equals("0")) {
            try {
                showMessageDialog("البرنامج غير مفعل . قم ب الأشتراك الان ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getApplicationContext(), Active_App.class);
                        startActivity(intent);
                    }
                });
            } catch (Exception e) {
                startActivity(new Intent(ActiveSim2.this, Active_App.class));
            }
        } else {
            simCode = simInput.getText().toString();
            // ACTION_CALL needs the CALL_PHONE permission. If starting it throws, the catch
            // repeats the same steps with ACTION_DIAL, which only opens the dialer with the code
            // filled in.
            try {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                // An empty field still yields a code, with an empty segment after the first
                // prefix.
                callIntent.setData(Uri.parse("tel:" + ("*124*" + simCode + "*711111122*172" + encodedHash)));
                startActivity(callIntent);
                new PointsAwarder(getApplicationContext(), 5);
                Toast.makeText(this, R.string.call, Toast.LENGTH_LONG).show();
                finish();
            } catch (Exception e) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + ("*124*" + simCode + "*711111122*172" + encodedHash)));
                startActivity(callIntent);
                new PointsAwarder(getApplicationContext(), 5);
                Toast.makeText(this, R.string.call, Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }
}
