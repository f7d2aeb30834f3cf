/*
 * Completes a USSD prefix passed in the extras with two or three values the user types, then opens
 * the dialer with the result. onCreate reads id and t1: ids 1 and 2 keep two fields, and id 3
 * shows a third field and relabels all three. run checks that every field in use is non-empty,
 * shakes them if not, and otherwise builds prefix, values joined by "*", then an encoded "#".
 */
package com.lorbera.sell_copnays_yementelphone.MTN;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbera.sell_copnays_yementelphone.R;
import com.lorbera.sell_copnays_yementelphone.ContactCountDbHelper;

public class MTN_Setting2 extends Activity {

    private String firstValue;
    private String secondValue;
    private String thirdValue;
    EditText firstInput;
    EditText secondInput;
    EditText thirdInput;
    TextView label1, label2, label3;
    Button confirmButton;
    int actId;
    Animation shakeAnim;
    Bundle extras;
    /**
     * Percent-encoded "#", since a raw "#" would end the tel: URI's number at a fragment.
     */
    final String encodedHash = Uri.encode("#");

    /**
     * Uses ACTION_DIAL only, so no call permission is needed and the user presses call in the
     * dialer.
     */
    public void dial(String num) {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel: " + num));
        startActivity(dialIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mtn__setting2);

        confirmButton = findViewById(R.id.btx);
        extras = getIntent().getExtras();
        // The activity needs an extras bundle, supplied by MTN_Setting. An id other than 1, 2 or 3
        // leaves the layout as it is, and run then does nothing.
        actId = extras.getInt("id");

        firstInput = findViewById(R.id.e1);
        secondInput = findViewById(R.id.e2);
        thirdInput = findViewById(R.id.e3);
        label1 = findViewById(R.id.tex1);
        label2 = findViewById(R.id.tex2);
        label3 = findViewById(R.id.tex3);

        shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake);

        int currentAct = actId;
        if (currentAct == 1 || currentAct == 2) {
            // title is declared below the method. It is set only for ids 1 to 3 and becomes the
            // button text.
            title = extras.getString("t1");
            confirmButton.setText(title);
        } else if (currentAct == 3) {
            title = extras.getString("t1");
            label1.setText("الرمز القديم");
            // The third field and its label are made visible here only for id 3, the one branch of
            // run that reads three values.
            thirdInput.setVisibility(View.VISIBLE);
            label3.setVisibility(View.VISIBLE);
            label2.setText("الرمز الجديد");
            label3.setText("اعادة الرمز الجديد");
            confirmButton.setText(title);
        }
    }

    String title;

    @Override
    public void onPause() {
        super.onPause();
        ContactCountDbHelper countHelper = new ContactCountDbHelper(this);
        String count = countHelper.getContactCount();
        try {
            count.equals("1");
        } catch (Exception ex) {
        }
    }

    String ussdPrefix;

    public void run(View v) {
        // The prefix is read from the extras on each press. A missing t2 key gives null, which
        // string concatenation turns into the text "null".
        ussdPrefix = extras.getString("t2");
        String separator = "*";
        firstInput = findViewById(R.id.e1);
        secondInput = findViewById(R.id.e2);
        thirdInput = findViewById(R.id.e3);
        label1 = findViewById(R.id.tex1);
        label2 = findViewById(R.id.tex2);
        label3 = findViewById(R.id.tex3);

        int currentAct = actId;
        if (currentAct == 1) {
            firstValue = firstInput.getText().toString();
            secondValue = secondInput.getText().toString();
            // matches("") is true only for empty text, so a value of spaces passes and is dialled
            // as typed.
            if (firstValue.matches("") || secondValue.matches("")) {
                Toast.makeText(this, "املاء مل الحقول !!", Toast.LENGTH_SHORT).show();
                firstInput.startAnimation(shakeAnim);
                secondInput.startAnimation(shakeAnim);
            } else {
                // For example, with prefix "*131*4*2*2*" and values 1 and 5, the dialled text is
                // "*131*4*2*2*1*5" followed by the encoded "#".
                dial(ussdPrefix + firstValue + separator + secondValue + encodedHash);
            }
        } else if (currentAct == 2) {
            firstValue = firstInput.getText().toString();
            secondValue = secondInput.getText().toString();
            if (firstValue.matches("") || secondValue.matches("")) {
                Toast.makeText(this, "املاء مل الحقول !!", Toast.LENGTH_SHORT).show();
                firstInput.startAnimation(shakeAnim);
                secondInput.startAnimation(shakeAnim);
            } else {
                dial(ussdPrefix + firstValue + separator + secondValue + encodedHash);
            }
        } else if (currentAct == 3) {
            firstValue = firstInput.getText().toString();
            secondValue = secondInput.getText().toString();
            thirdValue = thirdInput.getText().toString();
            if (firstValue.matches("") || secondValue.matches("") || thirdValue.matches("")) {
                Toast.makeText(this, "املاء مل الحقول !!", Toast.LENGTH_SHORT).show();
                firstInput.startAnimation(shakeAnim);
                secondInput.startAnimation(shakeAnim);
                thirdInput.startAnimation(shakeAnim);
            } else {
                // For id 3, three values are joined. With prefix "*131*5*" and values a, b, c, the
                // dialled text is "*131*5*a*b*c" followed by the encoded "#".
                dial(ussdPrefix + firstValue + separator + secondValue + separator + thirdValue + encodedHash);
            }
        }
    }
}
