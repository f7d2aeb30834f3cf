/*
 * Screen that builds USSD codes starting with *151* around a phone number and hands them to the
 * phone app. The number comes from one text field, typed by the user or filled from a picked
 * contact. Each runsendN handler reads the field and rejects it through isInputValid when blank.
 * It then appends the number and an encoded # to a fixed prefix, starts a call or dial intent,
 * awards 5 points through PointsAwarder and shows a toast. getnum and onActivityResult route a
 * contact pick through showPickedMobile, which writes the cleaned mobile number back into the same
 * field. runsend1 first checks MainActivity.getPhoneId, and when that is "0" it sends the user
 * toward Active_App instead of dialing.
 */
package com.lorbera.sell_copnays_yementelphone.Sbafon;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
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
import com.lorbera.sell_copnays_yementelphone.MainActivity;
import com.lorbera.sell_copnays_yementelphone.R;
import com.lorbera.sell_copnays_yementelphone.PointsAwarder;
import com.lorbera.sell_copnays_yementelphone.ContactCountDbHelper;

public class Sba_hdyaty extends Activity {


    /**
     * Holds the phone number for every USSD code. It is bound in onCreate and written by
     * showPickedMobile when a contact is picked.
     */
    EditText phoneInput;
    /**
     * Loaded in onCreate and played by isInputValid on the field when the input is blank.
     */
    Animation shakeAnimation;
    ContactCountDbHelper activationChecker;
    /**
     * Overwritten from phoneInput by each runsend handler just before its code is built, so it
     * holds the last submitted number.
     */
    String phoneNumber;

    /**
     * When READ_CONTACTS is not yet granted, this tap only shows a toast and requests the
     * permission. It does not open the picker, so the user must tap again after granting.
     */
    public void getnum(View view) {

        if(ContextCompat.checkSelfPermission(getApplicationContext(),"android.permission.READ_CONTACTS")!= PackageManager.PERMISSION_GRANTED){
            Toast.makeText(getApplicationContext(),"الرجاء اعطاء الصلاحيات",Toast.LENGTH_SHORT).show();
            // This request code 1 is for the permission request and is separate from the
            // activity-result code 1 used by the picker below.
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_CONTACTS},1);
        }else {

            // The picker returns a contact URI, not a phone number. onActivityResult turns it into
            // a number through showPickedMobile.
            Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(i, 1);
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the contact picker started in getnum.
        if (requestCode == 1 && resultCode == RESULT_OK) showPickedMobile(this, data.getData(), phoneInput);
    }

    /**
     * Puts the picked contact's first mobile number into the field, read as sba_shaana reads it:
     * separators removed, a leading 0 dropped, and the 3-digit country code dropped from a number
     * longer than 9 digits.
     */
    static void showPickedMobile(Activity activity, Uri contactUri, EditText field) {
        // First query: resolves the picked contact URI to its _ID. When the cursor is empty,
        // contactId stays null.
        Cursor cursor = activity.getContentResolver().query(contactUri, new String[]{ContactsContract.Contacts._ID}, null, null, null);
        String contactId = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        // Second query: only phone rows of type TYPE_MOBILE for that contact are read, so home or
        // work numbers are ignored. When several mobiles exist, only the first row is used.
        cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " + ContactsContract.CommonDataKinds.Phone.TYPE + " = " + ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, new String[]{contactId}, null);
        // The character class removes - + . ^ : , and whitespace. When the contact has no mobile
        // row, mobile becomes the empty string, and the length check below then leaves the field
        // unchanged.
        String mobile = cursor.moveToFirst() ? cursor.getString(0).replaceAll("[-+.^:,\\-\\+\\.\\^:,\\s+-]", "") : "";
        cursor.close();
        // Example: "0456789012" loses its leading 0 to become "456789012". That is exactly 9
        // digits, so it is set as is.
        if (mobile.startsWith("0")) mobile = mobile.substring(1);
        // Numbers shorter than 9 digits leave the field untouched. Longer numbers lose their first
        // 3 characters whatever they are. Example: "+123 45-678-9012" is cleaned to "123456789012"
        // and then set as "456789012". A 10-digit "1234567890" becomes "4567890".
        if (mobile.length() >= 9) field.setText(mobile.length() > 9 ? mobile.substring(3) : mobile);
    }

    /**
     * Both buttons get the same listener, so pressing either one runs okClickListener. There is no
     * separate cancel path.
     */
    private void showConfirmDialog(String message, final DialogInterface.OnClickListener okClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("موافق", okClickListener);
        builder.setNegativeButton("تراجع", okClickListener);
        builder.create().show();

    }





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sba_hdyaty);

        // The one input field that every runsend handler reads and that showPickedMobile fills.
        phoneInput = findViewById(R.id.editText5);

        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);


         activationChecker = new ContactCountDbHelper(this);


         // getContactCount is called on a second helper instance, and its return value is not kept
         // here.
         ContactCountDbHelper db= new ContactCountDbHelper(this);
        db.getContactCount();


    }
    /**
     * Unlike the other handlers, this one checks activation before validating. It is also the only
     * one that tries ACTION_CALL before falling back to ACTION_DIAL.
     */
    public void runsend1(View view) {

        // A phone id of "0" is treated as not activated, and the user is shown the activation
        // dialog instead of any dial.
        if (MainActivity.getPhoneId(this).equals("0")) {

            try {

                // Either dialog button opens Active_App, because showConfirmDialog attaches the
                // same listener to both.
                showConfirmDialog("البرنامج غير مفعل . قم ب الأشتراك الان ", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int i) {

                        Intent activationIntent = new Intent(getApplicationContext(), Active_App.class);
                        startActivity(activationIntent);
                    }
                });
            }


            catch (Exception ex) {
                // Reached only when building or showing the dialog throws. Active_App is then
                // opened directly without asking.
                startActivity(new Intent(this, Active_App.class));
            }


        } else{



        // Validation runs only on the activated path. Points are awarded only after the dial
        // below has started, so the dialog branch above never awards them.
        if (!isInputValid()) return;
        phoneNumber = phoneInput.getText().toString();

        String verb = "*151*";
        String num = "1";
        // Uri.encode turns "#" into "%23". Left raw, "#" would be parsed as the URI fragment and
        // cut from the dialed number.
        String symbol = Uri.encode("#");
        String prev = num;
        String separator = "*";
        String message;
        String message2;


         // Calls directly; falls back to the dialer if the call cannot be placed
         try{


             // ACTION_CALL dials without showing the dialer. It needs the CALL_PHONE permission,
             // and without it startActivity throws a SecurityException. The catch below handles
             // that by opening ACTION_DIAL, which only pre-fills the dialer.
             final Intent callhandlerIntent = new Intent(Intent.ACTION_CALL);

             // The int literals are appended as text after a String, giving "*151*1*1*1*".
             // Example: with "456789012" in the field, the URI is "tel:*151*1*1*1*456789012%23".
             message = verb + prev + separator + 1 + separator + 1 + separator;
             message2 = phoneNumber + symbol;
             callhandlerIntent.setData(Uri.parse("tel:" + message + message2));


             startActivity(callhandlerIntent);
             // Points are awarded once, here, after the call has started.
             new PointsAwarder(getApplicationContext(), 5);
             Toast.makeText(this, R.string.call, Toast.LENGTH_LONG).show();
         } catch (Exception ex) {
             // Fallback builds the same code but only opens the dialer, so the user must press
             // call themselves. Points and the toast follow just as on the direct path.
             final Intent callhandlerIntent = new Intent(Intent.ACTION_DIAL);

             message = verb + prev + separator + 1 + separator + 1 + separator;
             message2 = phoneNumber + symbol;
             callhandlerIntent.setData(Uri.parse("tel:" + message + message2));


             startActivity(callhandlerIntent);
             new PointsAwarder(getApplicationContext(), 5);
             Toast.makeText(this, R.string.call, Toast.LENGTH_LONG).show();

         }







    }

    }

    /**
     * Dials "*151*1*2*4*" plus the number and "%23" through ACTION_DIAL. The catch branch rebuilds
     * the same intent and starts it again, and an exception there is not caught.
     */
    public void runsend10(View view) {
        if (!isInputValid()) return;


        String verb = "*151*";
        String num = "1";

        String symbol = Uri.encode("#");


        String prev = num ;
        String separator = "*";

        String  message2 ;
        phoneNumber = phoneInput.getText().toString();
        try{
            phoneNumber = phoneInput.getText().toString();

           // Example: "456789012" produces "tel:*151*1*2*4*456789012%23".
           String  message = verb + prev + separator + 2 + separator + 4+ separator;
            message2 = phoneNumber + symbol;


            final Intent callhandlerIntent = new Intent(Intent.ACTION_DIAL);

            callhandlerIntent.setData(Uri.parse("tel:" + message + message2));


            startActivity(callhandlerIntent);
            new PointsAwarder(getApplicationContext(), 5);
            Toast.makeText(this, R.string.call, Toast.LENGTH_LONG).show();


        } catch (Exception ex) {
            phoneNumber = phoneInput.getText().toString();


            String message = verb + prev + separator + 2 + separator + 4+ separator;
            message2 = phoneNumber + symbol;

            final Intent callhandlerIntent = new Intent(Intent.ACTION_DIAL);

            callhandlerIntent.setData(Uri.parse("tel:" + message + message2));



            startActivity(callhandlerIntent);
            new PointsAwarder(getApplicationContext(), 5);
            Toast.makeText(this, R.string.call, Toast.LENGTH_LONG).show();

        }

    }
    /**
     * Same flow as runsend10 with prefix "*151*1*2*5*".
     */
    public void runsend11(View view) {
        if (!isInputValid()) return;


        String verb = "*151*";
        String num = "1";

        String symbol = Uri.encode("#");


        String prev = num ;
        String separator = "*";

        String  message2 ;
        phoneNumber = phoneInput.getText().toString();
        try{
            phoneNumber = phoneInput.getText().toString();

            // Example: "456789012" produces "tel:*151*1*2*5*456789012%23".
            String  message = verb + prev + separator + 2 + separator + 5+ separator;
            message2 = phoneNumber + symbol;


            final Intent callhandlerIntent = new Intent(Intent.ACTION_DIAL);

            callhandlerIntent.setData(Uri.parse("tel:" + message + message2));

            startActivity(callhandlerIntent);
            new PointsAwarder(getApplicationContext(), 5);
            Toast.makeText(this, R.string.call, Toast.LENGTH_LONG).show();


        } catch (Exception ex) {
            phoneNumber = phoneInput.getText().toString();


            String message = verb + prev + separator + 2 + separator + 5+ separator;
            message2 = phoneNumber + symbol;

            final Intent callhandlerIntent = new Intent(Intent.ACTION_DIAL);

            callhandlerIntent.setData(Uri.parse("tel:" + message + message2));


            startActivity(callhandlerIntent);
            new PointsAwarder(getApplicationContext(), 5);
            Toast.makeText(this, R.string.call, Toast.LENGTH_LONG).show();

        }

    }




    /**
     * Dials "*151*1*1*2*" plus the number and "%23". The code string is fully built before the
     * try, so both branches send the same text.
     */
    public void runsend2(View view) {
        if (!isInputValid()) return;
        phoneNumber = phoneInput.getText().toString();

    String verb="*151*";
    String num="1";
    String separator="*";
    String symbole= Uri.encode("#");
    // The ints are appended as text after num, giving "1*1*2*". Prefixed with verb, the full code
    // begins "*151*1*1*2*".
    String pref=num+separator+1+separator+2+separator;
    String message=verb+pref+phoneNumber+symbole;
     try{


        final Intent caller = new Intent(Intent.ACTION_DIAL);
         caller.setData(Uri.parse("tel:"+message));


         startActivity(caller);
         new PointsAwarder(getApplicationContext(), 5);
         Toast.makeText(this, R.string.call, Toast.LENGTH_LONG).show();
    } catch (Exception ex) {

         // Opens the same ACTION_DIAL intent again. An exception thrown here propagates out of the
         // handler.
         final Intent caller = new Intent(Intent.ACTION_DIAL);
         caller.setData(Uri.parse("tel:"+message));

         startActivity(caller);
         new PointsAwarder(getApplicationContext(), 5);
         Toast.makeText(this, R.string.call, Toast.LENGTH_LONG).show();

    }




    }
    /**
     * Same flow as runsend2 with prefix "*151*1*1*3*".
     */
    public void runsend3(View view) {
        if (!isInputValid()) return;
        phoneNumber = phoneInput.getText().toString();
        String verb="*151*";
        String num="1";
        String separator="*";
        String symbole= Uri.encode("#");
        // Gives "1*1*3*". Example: "456789012" becomes "*151*1*1*3*456789012%23".
        String pref=num+separator+1+separator+3+separator;
        String message=verb+pref+phoneNumber+symbole;
        try{
             final Intent caller = new Intent(Intent.ACTION_DIAL);
             caller.setData(Uri.parse("tel:"+message));
             startActivity(caller);
             new PointsAwarder(getApplicationContext(), 5);
             Toast.makeText(this, R.string.call, Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
             final Intent caller = new Intent(Intent.ACTION_DIAL);
             caller.setData(Uri.parse("tel:"+message));

             startActivity(caller);
             new PointsAwarder(getApplicationContext(), 5);
             Toast.makeText(this, R.string.call, Toast.LENGTH_LONG).show();

        }



    }
    /**
     * Same flow as runsend2 with prefix "*151*1*1*4*".
     */
    public void runsend4(View view) {
        if (!isInputValid()) return;
        phoneNumber = phoneInput.getText().toString();

        String verb="*151*";
        String num="1";
        String separator="*";
        String symbole= Uri.encode("#");
        // Gives "1*1*4*". The full code for "456789012" is "*151*1*1*4*456789012%23".
        String pref=num+separator+1+separator+4+separator;
        String message=verb+pref+phoneNumber+symbole;
        try{
             final Intent caller = new Intent(Intent.ACTION_DIAL);
             caller.setData(Uri.parse("tel:"+message));
             startActivity(caller);
             new PointsAwarder(getApplicationContext(), 5);
             Toast.makeText(this, R.string.call, Toast.LENGTH_LONG).show();
        } catch (Exception ex) {

            final Intent caller = new Intent(Intent.ACTION_DIAL);
            caller.setData(Uri.parse("tel:"+message));

            startActivity(caller);
            new PointsAwarder(getApplicationContext(), 5);
            Toast.makeText(this, R.string.call, Toast.LENGTH_LONG).show();

        }

    }
    /**
     * Same flow as runsend2 with prefix "*151*1*1*5*".
     */
    public void runsend5(View view) {
        if (!isInputValid()) return;
        phoneNumber = phoneInput.getText().toString();
        String verb="*151*";
        String num="1";
        String separator="*";
        String symbole= Uri.encode("#");
        // Gives "1*1*5*", so the dialed text reads "*151*1*1*5*" followed by the field and "%23".
        String pref=num+separator+1+separator+5+separator;
        String message=verb+pref+phoneNumber+symbole;
        try{
             final Intent caller = new Intent(Intent.ACTION_DIAL);
             caller.setData(Uri.parse("tel:"+message));
             startActivity(caller);
             new PointsAwarder(getApplicationContext(), 5);
             Toast.makeText(this, R.string.call, Toast.LENGTH_LONG).show();
        } catch (Exception ex) {

             final Intent caller = new Intent(Intent.ACTION_DIAL);
             caller.setData(Uri.parse("tel:"+message));

             startActivity(caller);
             new PointsAwarder(getApplicationContext(), 5);
             Toast.makeText(this, R.string.call, Toast.LENGTH_LONG).show();

        }


    }
    /**
     * Same flow as runsend2 with prefix "*151*1*1*6*".
     */
    public void runsend6(View view) {
        if (!isInputValid()) return;
        phoneNumber = phoneInput.getText().toString();
        String verb="*151*";
        String num="1";
        String separator="*";
        String symbole= Uri.encode("#");
        // Gives "1*1*6*", so the dialed text reads "*151*1*1*6*" followed by the field and "%23".
        String pref=num+separator+1+separator+6+separator;
        String message=verb+pref+phoneNumber+symbole;
        try{
             final Intent caller = new Intent(Intent.ACTION_DIAL);
             caller.setData(Uri.parse("tel:"+message));
             startActivity(caller);
             new PointsAwarder(getApplicationContext(), 5);
             Toast.makeText(this, R.string.call, Toast.LENGTH_LONG).show();
        } catch (Exception ex) {

            final Intent caller = new Intent(Intent.ACTION_DIAL);
            caller.setData(Uri.parse("tel:"+message));

            startActivity(caller);
            new PointsAwarder(getApplicationContext(), 5);
            Toast.makeText(this, R.string.call, Toast.LENGTH_LONG).show();

        }

    }
    /**
     * Same flow as runsend10 with prefix "*151*1*2*1*". Handlers 7 to 11 map to final digits 1 to
     * 5 after "*151*1*2*".
     */
    public void runsend7(View view) {
        if (!isInputValid()) return;


        String verb = "*151*";
        String num = "1";

        String symbol = Uri.encode("#");


        String prev = num ;
        String separator = "*";

        String  message2 ;
        phoneNumber = phoneInput.getText().toString();
        try{
            phoneNumber = phoneInput.getText().toString();

            // Example: "456789012" produces "tel:*151*1*2*1*456789012%23".
            String  message = verb + prev + separator + 2 + separator + 1+ separator;
            message2 = phoneNumber + symbol;


            final Intent callhandlerIntent = new Intent(Intent.ACTION_DIAL);

            callhandlerIntent.setData(Uri.parse("tel:" + message + message2));

            startActivity(callhandlerIntent);
            new PointsAwarder(getApplicationContext(), 5);
            Toast.makeText(this, R.string.call, Toast.LENGTH_LONG).show();


        } catch (Exception ex) {
            phoneNumber = phoneInput.getText().toString();


            String message = verb + prev + separator + 2 + separator + 1+ separator;
            message2 = phoneNumber + symbol;

            final Intent callhandlerIntent = new Intent(Intent.ACTION_DIAL);

            callhandlerIntent.setData(Uri.parse("tel:" + message + message2));


            startActivity(callhandlerIntent);
            new PointsAwarder(getApplicationContext(), 5);
            Toast.makeText(this, R.string.call, Toast.LENGTH_LONG).show();

        }

    }
    /**
     * Same flow as runsend10 with prefix "*151*1*2*2*".
     */
    public void runsend8(View view) {
        if (!isInputValid()) return;


        String verb = "*151*";
        String num = "1";

        String symbol = Uri.encode("#");


        String prev = num ;
        String separator = "*";

        String  message2 ;
        phoneNumber = phoneInput.getText().toString();
        try{
            phoneNumber = phoneInput.getText().toString();

            // Gives "*151*1*2*2*". The number and "%23" are added in message2.
            String  message = verb + prev + separator + 2 + separator + 2+ separator;
            message2 = phoneNumber + symbol;


            final Intent callhandlerIntent = new Intent(Intent.ACTION_DIAL);

            callhandlerIntent.setData(Uri.parse("tel:" + message + message2));


            startActivity(callhandlerIntent);
            new PointsAwarder(getApplicationContext(), 5);
            Toast.makeText(this, R.string.call, Toast.LENGTH_LONG).show();

        } catch (Exception ex) {
            phoneNumber = phoneInput.getText().toString();


            String message = verb + prev + separator + 2 + separator + 2+ separator;
            message2 = phoneNumber + symbol;

            final Intent callhandlerIntent = new Intent(Intent.ACTION_DIAL);

            callhandlerIntent.setData(Uri.parse("tel:" + message + message2));

            startActivity(callhandlerIntent);
            new PointsAwarder(getApplicationContext(), 5);
            Toast.makeText(this, R.string.call, Toast.LENGTH_LONG).show();

        }

    }
    /**
     * Same flow as runsend10 with prefix "*151*1*2*3*".
     */
    public void runsend9(View view) {
        if (!isInputValid()) return;


        String verb = "*151*";
        String num = "1";

        String symbol = Uri.encode("#");


        String prev = num ;
        String separator = "*";

        String  message2 ;
        phoneNumber = phoneInput.getText().toString();
        try{
            phoneNumber = phoneInput.getText().toString();

            // Gives "*151*1*2*3*". The number and "%23" are added in message2.
            String  message = verb + prev + separator + 2 + separator + 3+ separator;
            message2 = phoneNumber + symbol;


            final Intent callhandlerIntent = new Intent(Intent.ACTION_DIAL);

            callhandlerIntent.setData(Uri.parse("tel:" + message + message2));


            startActivity(callhandlerIntent);
            new PointsAwarder(getApplicationContext(), 5);
            Toast.makeText(this, R.string.call, Toast.LENGTH_LONG).show();


        } catch (Exception ex) {
            phoneNumber = phoneInput.getText().toString();


            String message = verb + prev + separator + 2 + separator + 3+ separator;
            message2 = phoneNumber + symbol;

            final Intent callhandlerIntent = new Intent(Intent.ACTION_DIAL);

            callhandlerIntent.setData(Uri.parse("tel:" + message + message2));


            startActivity(callhandlerIntent);
            new PointsAwarder(getApplicationContext(), 5);
            Toast.makeText(this, R.string.call, Toast.LENGTH_LONG).show();

        }

    }





    /**
     * The only check is that the trimmed text is non-empty. No length or digit rule is applied,
     * and callers use the untrimmed text, so " 12 " passes and is dialed with its spaces.
     */
    private boolean isInputValid() {
        String phone = phoneInput.getText().toString();

        // Whitespace-only input such as "   " fails here. The user then gets a toast and the shake
        // animation, and the handler returns without dialing or awarding points.
        if (phone.trim().isEmpty() ) {
            Toast.makeText(this, "املاء مل الحقول !!", Toast.LENGTH_SHORT).show();
            phoneInput.startAnimation(shakeAnimation);
            return false;
        }

        return true;
    }

}
