/*
 * Screen with one phone-number field and a set of buttons that each dial a fixed USSD prefix, then
 * the typed number, then a URL-encoded "#". The number is typed in or picked from contacts: getnum
 * asks for READ_CONTACTS or starts the picker, and onActivityResult passes the picked contact Uri
 * to Sba_hdyaty.showPickedMobile together with the field. Each send handler runs validateInput,
 * builds the tel: Uri, starts the dial intent and then constructs a PointsAwarder with 5. runsend1
 * and runsend2 are also gated on MainActivity.getPhoneId not being "0" and try ACTION_CALL before
 * ACTION_DIAL; the other handlers go straight to the dialer.
 */
package com.lorbera.sell_copnays_yementelphone.Sbafon;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorbera.sell_copnays_yementelphone.Active_App;
import com.lorbera.sell_copnays_yementelphone.ContactCountDbHelper;
import com.lorbera.sell_copnays_yementelphone.MainActivity;
import com.lorbera.sell_copnays_yementelphone.PointsAwarder;
import com.lorbera.sell_copnays_yementelphone.R;

public class Sba_hdyaty2 extends Activity {
    /**
     * The number field shared by validateInput, the picker result and every send handler; it is
     * null until onCreate binds it.
     */
    EditText num;
    /**
     * Holds the text of the most recent send; each handler rewrites it from num just before
     * building the Uri.
     */
    String phonenumber;
    /**
     * Shake animation that validateInput plays on num when it rejects the input; it is loaded once
     * in onCreate and reused for every rejection.
     */
    Animation shake;

    /**
     * Builds and shows a dialog whose positive and negative buttons share one listener, so the
     * listener can tell them apart only through its which argument
     * (DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE).
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("موافق", listener)
                .setNegativeButton("تراجع", listener)
                .create();
        dialog.show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sba_hdyaty2);

        // num and shake must be set here, because validateInput and every runsend method
        // dereference them as soon as a button is tapped.
        num = findViewById(R.id.editText5);
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);

    }

    @Override
    public void onPause() {
        super.onPause();
        ContactCountDbHelper mContactCount = new ContactCountDbHelper(this);
        final String STATUS = mContactCount.getContactCount();
        try {
            STATUS.equals("1");
        } catch (Exception e) {

        }
    }

    /**
     * Rejects empty or whitespace-only input with a toast and the shake. Only the blank check uses
     * trim; callers dial the text untrimmed. Points are awarded by the callers, after the dial.
     */
    private boolean validateInput() {
        String number = num.getText().toString();
        if (number.trim().isEmpty()) {
            Toast.makeText(this, "املاء مل الحقول !!", Toast.LENGTH_SHORT).show();
            num.startAnimation(shake);
            return false;
        }
        return true;
    }
    /**
     * Click handler for the contact button. Without READ_CONTACTS it shows a toast and requests
     * the permission with request code 1, and it does not open the picker on that tap. With the
     * permission it starts ACTION_PICK on the contacts list, and the result comes back to
     * onActivityResult under the same code 1.
     */
    public void getnum(View view) {
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "الرجاء اعطاء الصلاحيات", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    1);
        } else {
            Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(i, 1);
        }
    }

    /**
     * A cancelled pick, meaning a resultCode other than RESULT_OK, leaves num unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the contact picker started in getnum.
        if (requestCode == 1 && resultCode == RESULT_OK) Sba_hdyaty.showPickedMobile(this, data.getData(), num);
    }

    /**
     * When getPhoneId returns "0" nothing is dialed and the user is sent toward Active_App;
     * otherwise the input is validated and dialed with prefix *151*2*1*1*. These public methods
     * that take a View have the signature Android requires for layout onClick handlers.
     */
    public void runsend1(View view){

        if (MainActivity.getPhoneId(Sba_hdyaty2.this).equals("0")) {
            try {
                // The try covers only building and showing the dialog; if that throws, the catch
                // starts Active_App without asking. The lambda ignores which, so pressing either
                // dialog button starts Active_App.
                showConfirmDialog(
                        "البرنامج غير مفعل . قم ب الأشتراك الان ",
                        (dialog, which) -> {
                            Intent i = new Intent(getApplicationContext(), Active_App.class);
                            startActivity(i);
                        });
            } catch (Exception e) {
                Intent i = new Intent(this, Active_App.class);
                startActivity(i);
            }
        } else {
                if (!validateInput()) {
                    return;
                }
                String ussdCode = "*151*2*1*1*";
                // Uri.encode turns "#" into "%23". A bare "#" in a tel: Uri would be parsed as the
                // start of a fragment, and the trailing hash would not reach the dialer.
                String encodedHash = Uri.encode("#");
                phonenumber = num.getText().toString();
                try {
                    // ACTION_CALL places the call without showing the dialer but needs the
                    // CALL_PHONE runtime permission. Without it, startActivity throws
                    // SecurityException and control falls into the catch below.
                    Intent phoneIntent = new Intent(Intent.ACTION_CALL);
                    // With num holding 12345, the data becomes tel:*151*2*1*1*12345%23.
                    phoneIntent.setData(Uri.parse("tel:" + ussdCode + phonenumber + encodedHash));
                    startActivity(phoneIntent);
                    // Reached only if startActivity did not throw; otherwise the catch constructs
                    // its own PointsAwarder after the fallback dial.
                    new PointsAwarder(getApplicationContext(), 5);
                } catch (Exception e) {
                    phonenumber = num.getText().toString();
                    // Fallback: ACTION_DIAL needs no permission and only opens the dialer with the
                    // same code filled in, so the user still has to press call. The R.string.call
                    // toast follows it.
                    Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                    phoneIntent.setData(Uri.parse("tel:" + ussdCode + phonenumber + encodedHash));
                    startActivity(phoneIntent);
                    new PointsAwarder(getApplicationContext(), 5);
                    Toast.makeText(Sba_hdyaty2.this, R.string.call, Toast.LENGTH_LONG).show();
                }
            }
    }

    /**
     * Same flow as runsend1 with prefix *151*2*1*2*, except that when getPhoneId returns "0" it
     * only shows a toast through MainActivity.showToast instead of opening Active_App.
     */
    public void runsend2(View view) {

        if (MainActivity.getPhoneId(Sba_hdyaty2.this).equals("0")) {
            MainActivity.showToast(Sba_hdyaty2.this, "الرجاء دفع الرسوم الاشتراك  ..");
        } else {
        if (!validateInput()) {
            return;
        }

        String ussdCode = "*151*2*1*2*";
        String encodedHash = Uri.encode("#");
        phonenumber = num.getText().toString();
        try {
            // Tried first; a SecurityException or any other exception from startActivity sends
            // control to the ACTION_DIAL fallback in the catch.
            Intent phoneIntent = new Intent(Intent.ACTION_CALL);
            phoneIntent.setData(Uri.parse("tel:" + ussdCode + phonenumber + encodedHash));
            startActivity(phoneIntent);
            new PointsAwarder(getApplicationContext(), 5);

        } catch (Exception e) {
            phonenumber = num.getText().toString();
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
            phoneIntent.setData(Uri.parse("tel:" + ussdCode + phonenumber + encodedHash));
            startActivity(phoneIntent);
            new PointsAwarder(getApplicationContext(), 5);
            Toast.makeText(Sba_hdyaty2.this, R.string.call, Toast.LENGTH_LONG).show();
        }
        }
    }

    /**
     * Unlike runsend1 and runsend2, this handler and runsend4 through runsend14 do no getPhoneId
     * check and open the dialer with ACTION_DIAL directly, so the CALL_PHONE permission plays no
     * part. The prefix here is *151*2*1*3*.
     */
    public void runsend3(View view) {
        if (!validateInput()) {
            return;
        }
        String ussdCode = "*151*2*1*3*";
        String encodedHash = Uri.encode("#");
        phonenumber = num.getText().toString();
        try {
            phonenumber = num.getText().toString();
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
            phoneIntent.setData(Uri.parse("tel:" + ussdCode + phonenumber + encodedHash));
            startActivity(phoneIntent);
            new PointsAwarder(getApplicationContext(), 5);
            // Here the toast is shown on the normal path too, whereas in runsend1 and runsend2 it
            // appears only on the fallback.
            Toast.makeText(Sba_hdyaty2.this, R.string.call, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            phonenumber = num.getText().toString();
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
            phoneIntent.setData(Uri.parse("tel:" + ussdCode + phonenumber + encodedHash));
            startActivity(phoneIntent);
            new PointsAwarder(getApplicationContext(), 5);
            Toast.makeText(Sba_hdyaty2.this, R.string.call, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same as runsend3 with prefix *151*2*1*4*; typing 12345 yields tel:*151*2*1*4*12345%23.
     */
    public void runsend4(View view) {
        if (!validateInput()) {
            return;
        }
        String ussdCode = "*151*2*1*4*";
        String encodedHash = Uri.encode("#");
        phonenumber = num.getText().toString();
        try {
            phonenumber = num.getText().toString();
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
            phoneIntent.setData(Uri.parse("tel:" + ussdCode + phonenumber + encodedHash));
            startActivity(phoneIntent);
            new PointsAwarder(getApplicationContext(), 5);
            Toast.makeText(Sba_hdyaty2.this, R.string.call, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            phonenumber = num.getText().toString();
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
            phoneIntent.setData(Uri.parse("tel:" + ussdCode + phonenumber + encodedHash));
            startActivity(phoneIntent);
            new PointsAwarder(getApplicationContext(), 5);
            Toast.makeText(Sba_hdyaty2.this, R.string.call, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same as runsend3 with prefix *151*2*1*5*. Empty or blank input stops at validateInput with
     * the toast and shake, before any intent or PointsAwarder is created.
     */
    public void runsend5(View view) {
        if (!validateInput()) {
            return;
        }
        String ussdCode = "*151*2*1*5*";
        String encodedHash = Uri.encode("#");
        phonenumber = num.getText().toString();
        try {
            phonenumber = num.getText().toString();
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
            phoneIntent.setData(Uri.parse("tel:" + ussdCode + phonenumber + encodedHash));
            startActivity(phoneIntent);
            new PointsAwarder(getApplicationContext(), 5);
            Toast.makeText(Sba_hdyaty2.this, R.string.call, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            phonenumber = num.getText().toString();
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
            phoneIntent.setData(Uri.parse("tel:" + ussdCode + phonenumber + encodedHash));
            startActivity(phoneIntent);
            new PointsAwarder(getApplicationContext(), 5);
            Toast.makeText(Sba_hdyaty2.this, R.string.call, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same as runsend3 with prefix *151*2*1*6*. runsend1 to runsend6 step the fourth field of
     * *151*2*1* from 1 to 6.
     */
    public void runsend6(View view) {
        if (!validateInput()) {
            return;
        }
        String ussdCode = "*151*2*1*6*";
        String encodedHash = Uri.encode("#");
        phonenumber = num.getText().toString();
        try {
            phonenumber = num.getText().toString();
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
            phoneIntent.setData(Uri.parse("tel:" + ussdCode + phonenumber + encodedHash));
            startActivity(phoneIntent);
            new PointsAwarder(getApplicationContext(), 5);
            Toast.makeText(Sba_hdyaty2.this, R.string.call, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            phonenumber = num.getText().toString();
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
            phoneIntent.setData(Uri.parse("tel:" + ussdCode + phonenumber + encodedHash));
            startActivity(phoneIntent);
            new PointsAwarder(getApplicationContext(), 5);
            Toast.makeText(Sba_hdyaty2.this, R.string.call, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same as runsend3 with prefix *151*2*2*1*; runsend7 to runsend11 step the fourth field of
     * *151*2*2* from 1 to 5.
     */
    public void runsend7(View view) {
        if (!validateInput()) {
            return;
        }
        String ussdCode = "*151*2*2*1*";
        String encodedHash = Uri.encode("#");
        phonenumber = num.getText().toString();
        try {
            phonenumber = num.getText().toString();
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
            phoneIntent.setData(Uri.parse("tel:" + ussdCode + phonenumber + encodedHash));
            startActivity(phoneIntent);
            new PointsAwarder(getApplicationContext(), 5);
            Toast.makeText(Sba_hdyaty2.this, R.string.call, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            phonenumber = num.getText().toString();
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
            phoneIntent.setData(Uri.parse("tel:" + ussdCode + phonenumber + encodedHash));
            startActivity(phoneIntent);
            new PointsAwarder(getApplicationContext(), 5);
            Toast.makeText(Sba_hdyaty2.this, R.string.call, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same as runsend3 with prefix *151*2*2*2*; typing 12345 yields tel:*151*2*2*2*12345%23.
     */
    public void runsend8(View view) {
        if (!validateInput()) {
            return;
        }
        String ussdCode = "*151*2*2*2*";
        String encodedHash = Uri.encode("#");
        phonenumber = num.getText().toString();
        try {
            phonenumber = num.getText().toString();
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
            phoneIntent.setData(Uri.parse("tel:" + ussdCode + phonenumber + encodedHash));
            startActivity(phoneIntent);
            new PointsAwarder(getApplicationContext(), 5);
            Toast.makeText(Sba_hdyaty2.this, R.string.call, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            phonenumber = num.getText().toString();
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
            phoneIntent.setData(Uri.parse("tel:" + ussdCode + phonenumber + encodedHash));
            startActivity(phoneIntent);
            new PointsAwarder(getApplicationContext(), 5);
            Toast.makeText(Sba_hdyaty2.this, R.string.call, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same as runsend3 with prefix *151*2*2*3*. The number is put into the Uri as typed, so any
     * non-digit characters in num go into the dial string too.
     */
    public void runsend9(View view) {
        if (!validateInput()) {
            return;
        }
        String ussdCode = "*151*2*2*3*";
        String encodedHash = Uri.encode("#");
        phonenumber = num.getText().toString();
        try {
            phonenumber = num.getText().toString();
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
            phoneIntent.setData(Uri.parse("tel:" + ussdCode + phonenumber + encodedHash));
            startActivity(phoneIntent);
            new PointsAwarder(getApplicationContext(), 5);
            Toast.makeText(Sba_hdyaty2.this, R.string.call, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            phonenumber = num.getText().toString();
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
            phoneIntent.setData(Uri.parse("tel:" + ussdCode + phonenumber + encodedHash));
            startActivity(phoneIntent);
            new PointsAwarder(getApplicationContext(), 5);
            Toast.makeText(Sba_hdyaty2.this, R.string.call, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same as runsend3 with prefix *151*2*2*4*; every successful tap constructs one PointsAwarder
     * with 5.
     */
    public void runsend10(View view) {
        if (!validateInput()) {
            return;
        }
        String ussdCode = "*151*2*2*4*";
        String encodedHash = Uri.encode("#");
        phonenumber = num.getText().toString();
        try {
            phonenumber = num.getText().toString();
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
            phoneIntent.setData(Uri.parse("tel:" + ussdCode + phonenumber + encodedHash));
            startActivity(phoneIntent);
            new PointsAwarder(getApplicationContext(), 5);
            Toast.makeText(Sba_hdyaty2.this, R.string.call, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            phonenumber = num.getText().toString();
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
            phoneIntent.setData(Uri.parse("tel:" + ussdCode + phonenumber + encodedHash));
            startActivity(phoneIntent);
            new PointsAwarder(getApplicationContext(), 5);
            Toast.makeText(Sba_hdyaty2.this, R.string.call, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same as runsend3 with prefix *151*2*2*5*, the last of the *151*2*2* group.
     */
    public void runsend11(View view) {
        if (!validateInput()) {
            return;
        }
        String ussdCode = "*151*2*2*5*";
        String encodedHash = Uri.encode("#");
        phonenumber = num.getText().toString();
        try {
            phonenumber = num.getText().toString();
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
            phoneIntent.setData(Uri.parse("tel:" + ussdCode + phonenumber + encodedHash));
            startActivity(phoneIntent);
            new PointsAwarder(getApplicationContext(), 5);
            Toast.makeText(Sba_hdyaty2.this, R.string.call, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            phonenumber = num.getText().toString();
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
            phoneIntent.setData(Uri.parse("tel:" + ussdCode + phonenumber + encodedHash));
            startActivity(phoneIntent);
            new PointsAwarder(getApplicationContext(), 5);
            Toast.makeText(Sba_hdyaty2.this, R.string.call, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same as runsend3 with prefix *151*2*3*1*; runsend12 to runsend14 step the fourth field of
     * *151*2*3* from 1 to 3.
     */
    public void runsend12(View view) {
        if (!validateInput()) {
            return;
        }
        String ussdCode = "*151*2*3*1*";
        String encodedHash = Uri.encode("#");
        phonenumber = num.getText().toString();
        try {
            phonenumber = num.getText().toString();
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
            phoneIntent.setData(Uri.parse("tel:" + ussdCode + phonenumber + encodedHash));
            startActivity(phoneIntent);
            new PointsAwarder(getApplicationContext(), 5);
            Toast.makeText(Sba_hdyaty2.this, R.string.call, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            phonenumber = num.getText().toString();
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
            phoneIntent.setData(Uri.parse("tel:" + ussdCode + phonenumber + encodedHash));
            startActivity(phoneIntent);
            new PointsAwarder(getApplicationContext(), 5);
            Toast.makeText(Sba_hdyaty2.this, R.string.call, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same as runsend3 with prefix *151*2*3*2*; typing 12345 yields tel:*151*2*3*2*12345%23.
     */
    public void runsend13(View view) {
        if (!validateInput()) {
            return;
        }
        String ussdCode = "*151*2*3*2*";
        String encodedHash = Uri.encode("#");
        phonenumber = num.getText().toString();
        try {
            phonenumber = num.getText().toString();
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
            phoneIntent.setData(Uri.parse("tel:" + ussdCode + phonenumber + encodedHash));
            startActivity(phoneIntent);
            new PointsAwarder(getApplicationContext(), 5);
            Toast.makeText(Sba_hdyaty2.this, R.string.call, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            phonenumber = num.getText().toString();
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
            phoneIntent.setData(Uri.parse("tel:" + ussdCode + phonenumber + encodedHash));
            startActivity(phoneIntent);
            new PointsAwarder(getApplicationContext(), 5);
            Toast.makeText(Sba_hdyaty2.this, R.string.call, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same as runsend3 with prefix *151*2*3*3*. A new code needs its own handler with the same
     * structure and a changed prefix string.
     */
    public void runsend14(View view) {
        if (!validateInput()) {
            return;
        }
        String ussdCode = "*151*2*3*3*";
        String encodedHash = Uri.encode("#");
        phonenumber = num.getText().toString();
        try {
            phonenumber = num.getText().toString();
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
            phoneIntent.setData(Uri.parse("tel:" + ussdCode + phonenumber + encodedHash));
            startActivity(phoneIntent);
            new PointsAwarder(getApplicationContext(), 5);
            Toast.makeText(Sba_hdyaty2.this, R.string.call, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            phonenumber = num.getText().toString();
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
            phoneIntent.setData(Uri.parse("tel:" + ussdCode + phonenumber + encodedHash));
            startActivity(phoneIntent);
            new PointsAwarder(getApplicationContext(), 5);
            Toast.makeText(Sba_hdyaty2.this, R.string.call, Toast.LENGTH_LONG).show();
        }
    }

        }
