/*
 * Shows four strings passed in the launch intent and, depending on an integer "id" extra, opens
 * the phone dialer with a code or a number, or composes an SMS after a confirmation. onCreate must
 * run first: it stores the extras and the id in fields that the click handlers ru1 and runsh later
 * read. Both handlers set the "switshAD" preference to 1 and construct a PointsAwarder before
 * acting. runsh also checks MainActivity.getPhoneId, sending a "0" result to Active_App instead of
 * dialing.
 */
package com.lorbera.sell_copnays_yementelphone.Sbafon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbera.sell_copnays_yementelphone.Active_App;
import com.lorbera.sell_copnays_yementelphone.MainActivity;
import com.lorbera.sell_copnays_yementelphone.R;
import com.lorbera.sell_copnays_yementelphone.PointsAwarder;

public class Show_Sbafon2 extends Activity {
    /**
     * Copy of the "id" extra set in onCreate; ru1 branches on it and runsh reloads it from extras.
     */
    int mode;
    /**
     * Kept after onCreate so runsh can read "id" and "e1" later.
     */
    Bundle extras;
    Animation shakeAnimation;
    Button actionButton;
    TextView firstView, secondView, thirdView, fourthView;
    String firstText, secondText, thirdText, fourthText;
    /**
     * Set only by runsh cases 3, 4 and 7, from the "e1" extra.
     */
    String phoneNumber;

    // Dialog with OK / back buttons, both handled by the same listener
    private void showConfirmDialog(String message, DialogInterface.OnClickListener listener) {
        // Because the listener is shared, in runsh either button opens Active_App; the which
        // argument is what tells them apart.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("موافق", listener)
                .setNegativeButton("تراجع", listener)
                .create();
        dialog.show();
    }

    public void sendSms(String number, String text) {
        // Opens a messaging app with the number and the body prefilled in "sms_body"; the user
        // still sends it there, e.g. sendSms("5555", "و") gives the URI sms:5555.
        Intent sendIntent2 = new Intent(Intent.ACTION_VIEW,
                Uri.parse("sms:" + number));
        sendIntent2.putExtra("sms_body", text);
        startActivity(sendIntent2);
        Toast.makeText(Show_Sbafon2.this, R.string.sendsms, Toast.LENGTH_LONG)
                .show();
        // Closes this screen once the messaging app has been launched.
        finish();
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show__sbafon2);
        shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.shake);
        // The launch intent must carry extras with strings t1 to t4; if one is missing, getString
        // returns null and the toString call throws.
        extras = getIntent().getExtras();
        firstText = extras.getString("t1").toString();
        secondText = extras.getString("t2").toString();
        thirdText = extras.getString("t3").toString();
        fourthText = extras.getString("t4").toString();

        firstView = findViewById(R.id.t1);
        secondView = findViewById(R.id.t2);
        thirdView = findViewById(R.id.t3);
        fourthView = findViewById(R.id.t4);
        actionButton = findViewById(R.id.bu3);

        // Ids 3, 6, 7 and 8 hide bu3 and 5 shows it; any other id leaves the visibility set in the
        // layout.
        int id = extras.getInt("id");
        mode = id;
        if (id == 3) actionButton.setVisibility(View.INVISIBLE);
        else if (id == 5) actionButton.setVisibility(View.VISIBLE);
        else if (id == 6) actionButton.setVisibility(View.INVISIBLE);
        else if (id == 7) actionButton.setVisibility(View.INVISIBLE);
        else if (id == 8) actionButton.setVisibility(View.INVISIBLE);

        // The texts are rotated: t1 goes to the view with id t4, t2 to t1, t3 to t2 and t4 to t3.
        fourthView.setText(firstText);
        firstView.setText(secondText);
        secondView.setText(thirdText);
        thirdView.setText(fourthText);
    }

    public void ru1(View view) {
        Intent callIntent;
        // Encodes "#" as "%23", because a raw "#" in a tel: URI would be parsed as a fragment and
        // dropped from the number.
        String pound = Uri.encode("#");

        // The instance is not kept, so only the constructor's effect matters; the same call runs
        // in runsh.
        new PointsAwarder(getApplicationContext(), 5);

        // The same name is used for the preference file and the key; commit writes synchronously
        // before the dialer starts.
        SharedPreferences settings = getApplicationContext()
                .getSharedPreferences("switshAD", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("switshAD", 1);
        editor.commit();

        // Mode 4 gives *700*4, mode 5 gives *700*2 and any other mode *700*3, each followed by the
        // encoded "#". ACTION_DIAL only fills in the dialer without placing the call.
        if (mode == 4)
            callIntent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:*700*4" + pound));
        else if (mode == 5)
            callIntent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:*700*2" + pound));
        else
            callIntent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:*700*3" + pound));

        startActivity(callIntent);
        Toast.makeText(Show_Sbafon2.this, R.string.call, Toast.LENGTH_LONG)
                .show();
    }

    public void runsh(View view) {
        // "0" marks the app as not activated; case 1 further requires exactly "1".
        String id = MainActivity.getPhoneId(Show_Sbafon2.this);

        if (id.equals("0")) {
            // If the dialog cannot be shown, the catch opens Active_App directly.
            try {
                showConfirmDialog("البرنامج غير مفعل . قم ب الأشتراك الان ",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent i = new Intent(getApplicationContext(), Active_App.class);
                                startActivity(i);
                            }
                        });
            } catch (Exception e) {
                Intent i = new Intent(Show_Sbafon2.this, Active_App.class);
                startActivity(i);
            }
            // Returning here skips PointsAwarder, the preference write and any dialing.
            return;
        }

        Intent callIntent;
        // Reloaded from extras rather than trusting the field, which onCreate set from the same
        // key.
        mode = extras.getInt("id");
        String pound = Uri.encode("#");
        new PointsAwarder(getApplicationContext(), 5);

        SharedPreferences settings = getApplicationContext()
                .getSharedPreferences("switshAD", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("switshAD", 1);
        editor.commit();

        switch (mode) {
            case 1:
                // Any other activated id returns silently here, after PointsAwarder and the
                // preference write have already run, and no toast is shown.
                if (!id.equals("1")) return;
                callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:*121*4*7*1" + pound));
                startActivity(callIntent);
                return;

            case 2:
                callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:*121*4*7*2  " + pound));
                break;

            case 3:
                // Cases 3, 4 and 7 dial the "e1" number with "#" appended, e.g. "123" becomes
                // tel:123%23.
                phoneNumber = extras.getString("e1");
                callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber + pound));
                break;

            case 4:
                phoneNumber = extras.getString("e1");
                callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber + pound));
                break;

            // Cases 5, 6 and 8 send an SMS only if OK is pressed; the back listener is empty, so
            // the dialog just closes, and the return skips the dialer below.
            case 5:
                AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
                builder3.setTitle("تأكيد");
                builder3.setMessage("سيتم ارسال الرمز و الى الرقم 5555 للأشتراك في باقة الواتس اب");
                builder3.setPositiveButton("موافق", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        sendSms("5555", "و");
                    }
                });
                builder3.setNegativeButton("تراجع", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder3.show();
                return;

            case 6:
                AlertDialog.Builder builder4 = new AlertDialog.Builder(this);
                builder4.setTitle("تأكيد");
                builder4.setMessage("سيتم ارسال الرمز و الى الرقم 5555 للأشتراك في باقة الواتس اب");
                builder4.setPositiveButton("موافق", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        sendSms("5555", "ف");
                    }
                });
                builder4.setNegativeButton("تراجع", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder4.show();
                return;

            case 7:
                phoneNumber = extras.getString("e1");
                callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber + pound));
                break;

            case 8:
                AlertDialog.Builder builder5 = new AlertDialog.Builder(this);
                builder5.setTitle("تأكيد");
                builder5.setMessage("سيتم ارسال  1 الى الرقم 1000 للأشتراك في باقة باقات سوبر توفير الشهرية");
                builder5.setPositiveButton("موافق", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        sendSms("1000", "1");
                    }
                });
                builder5.setNegativeButton("تراجع", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder5.show();
                return;

            // An unknown id does nothing more, though the preference and PointsAwarder steps have
            // run.
            default:
                return;
        }

        // Reached only from cases 2, 3, 4 and 7, each of which sets callIntent before breaking out
        // of the switch.
        startActivity(callIntent);
        Toast.makeText(Show_Sbafon2.this, R.string.call, Toast.LENGTH_LONG).show();

    }
}
