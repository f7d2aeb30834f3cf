/*
 * Collects a name and phone number, plus a previous key in mode 2, from the form and turns them
 * into a WhatsApp send link carrying a persistent device id. The integer extra "ida" picks the
 * mode in onCreate, which decides which fields are bound and whether the liner3 container shows.
 * sendadd then validates the fields for that mode and builds the text. It writes 1 to the
 * "switshAD" preference before starting the intent. onResume writes 0 back, so the flag reads 1
 * only while the user is away after sending.
 */
package com.lorbera.sell_copnays_yementelphone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.UUID;

public class Activity_Email extends Activity {
    /**
     * keyInput is bound only in mode 2 and stays null in mode 1.
     */
    EditText phoneInput,nameInput,keyInput;
    Animation shakeAnimation;
    Bundle extras;
    /**
     * Read from the "ida" extra: 1 is the purchase request with name and phone, 2 is the
     * replacement request that also needs keyInput.
     */
    int mode;
    EditText idPhoneView;
    LinearLayout container;
    com.google.firebase.database.FirebaseDatabase database;
    com.google.firebase.database.DatabaseReference usersRef;
    String phone,name,message;

    /**
     * Returns the same id on every call: the first call finds nothing under PREF_UNIQUE_ID, stores
     * a random UUID there and returns it, and later calls read it back. Being static synchronized,
     * it locks on the class, so two first calls cannot both generate and store different ids.
     */
    public synchronized static String getUniqueId(Context app_context) {
        String id = null;
        String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";
        SharedPreferences sharedPrefs = app_context.getSharedPreferences(
                PREF_UNIQUE_ID, Context.MODE_PRIVATE);
        id = sharedPrefs.getString(PREF_UNIQUE_ID, null);
        if (id == null) {
            // Generate a random id
            id = UUID.randomUUID().toString();
            // then write it into shared prefs
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putString(PREF_UNIQUE_ID, id);
            // commit writes synchronously, so the id is on disk before it is returned.
            editor.commit();
        }
        return id;
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Reads the int stored under "switshAD" in the preferences file of the same name, giving 0 if
     * nothing was ever written; sendadd writes 1 and onResume writes 0.
     */
    public synchronized static int getSwitchAdFlag(Context app_context) {
        int flag_ad = 0;
        String PREF_SWITSH_ad  = "switshAD";
        SharedPreferences sharedPrefsAd = app_context.getSharedPreferences(
                PREF_SWITSH_ad, Context.MODE_PRIVATE);
        flag_ad = sharedPrefsAd.getInt(PREF_SWITSH_ad,0);

        return flag_ad;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__email);
        container = findViewById(R.id.liner3);
        database = com.google.firebase.database.FirebaseDatabase.getInstance();
        usersRef = database.getReferenceFromUrl("https://app-database.example/")
                .child("ID_PHONE_USERS");
        extras = getIntent().getExtras();
        mode = extras.getInt("ida");
        // Mode 1 hides the liner3 container and leaves keyInput unbound, while mode 2 keeps it
        // visible and binds e3 as well.
        if(mode == 1){
            phoneInput = findViewById(R.id.e1);
            nameInput = findViewById(R.id.e2);
            idPhoneView = findViewById(R.id.id_ph);
            idPhoneView.setText(getUniqueId(getApplicationContext()));
            container.setVisibility(View.GONE);
        }else if(mode == 2){
            phoneInput = findViewById(R.id.e1);
            nameInput = findViewById(R.id.e2);
            keyInput = findViewById(R.id.e3);
            idPhoneView = findViewById(R.id.id_ph);
            idPhoneView.setText(getUniqueId(getApplicationContext()))
            ;
        }else{
            // Any other mode returns before the shake animation is loaded.
            return;
        }

        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Reads the activation code and reads the ad flag when the code is not "1"; if the
        // comparison throws, for example on a null code, the catch does the same read.
        ContactCountDbHelper activtion = new ContactCountDbHelper(this);
        String code = activtion.getContactCount();
        try {
            if (!code.equals("1")) {
                getSwitchAdFlag(getApplicationContext());
            }

        } catch (Exception e) {
            getSwitchAdFlag(getApplicationContext());
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the flag of 1 written just before opening
        // WhatsApp is reset to 0 once the user comes back.
        String PREF_SWITSH_ad  = "switshAD";
        int flag_ad = 0;
        //saveed switshAD
        SharedPreferences sharedPrefsAd = getApplicationContext().getSharedPreferences(
                PREF_SWITSH_ad, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = sharedPrefsAd.edit();
        editor1.putInt(PREF_SWITSH_ad,flag_ad);
        editor1.commit();
    }
    /**
     * Click handler for the send button: it does nothing but toast without an active network, and
     * otherwise handles only modes 1 and 2.
     */
    public void  sendadd (View view){
        ConnectivityManager cm =
                (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {
            if(mode == 1){
                phone = phoneInput.getText().toString().trim();
                name = nameInput.getText().toString().trim();

                // matches("") is true only for an empty string, and since the inputs were trimmed,
                // a field of only spaces such as "   " counts as empty and triggers the toast and
                // shake.
                if (name.matches("") || phone.matches("")) {
                    Toast.makeText(this, "املاء مل الحقول !!", Toast.LENGTH_SHORT).show();
                    phoneInput.startAnimation(shakeAnimation);
                    nameInput.startAnimation(shakeAnimation);

                }else {
                    // The message is the name label, the name, a newline, the phone label and the
                    // phone, e.g. name "Ali" and phone "777" give two lines.
                    StringBuilder messageBuilder = new StringBuilder();
                    messageBuilder .append("الاسم:");
                    messageBuilder .append(name);
                    messageBuilder .append("\n");
                    messageBuilder .append("رقم الهاتف:");
                    messageBuilder .append(phone);
                    message = messageBuilder.toString();
                    try {
                        StringBuilder sb = new StringBuilder();


                        // The final text is the request title, the device id from getUniqueId, a
                        // dash separator and the two-line message, placed unencoded into the text
                        // query parameter.
                        sb.append("طلب شراء نسخة نقطتي - رقم الجهاز :");
                        sb.append(getUniqueId(getApplicationContext()));
                        sb.append( "          --   ");
                        sb.append(message);
                        String text = sb.toString();
                        String number = "+967700000000";
                        // Removing "+" leaves only digits for the phone parameter, so
                        // "+967700000000" becomes "967700000000".
                        number = number.replace("+", "").replace("", "");

                        String PREF_SWITSH_ad  = "switshAD";
                        // The flag is set to 1 and committed before startActivity, so it is
                        // already stored when this screen pauses.
                        int flag_ad = 1;
                        //saveed switshAD
                        SharedPreferences sharedPrefsAd = getApplicationContext().getSharedPreferences(
                                PREF_SWITSH_ad, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPrefsAd.edit();
                        editor.putInt(PREF_SWITSH_ad,flag_ad);
                        editor.commit();
                        // The system picks the handler for the VIEW intent; exceptions from
                        // building or starting it are caught and only printed.
                        Intent sendIntent = new Intent("android.intent.action.VIEW");
                        sendIntent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + number + "&text=" + text));
                        startActivity(sendIntent);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }else  if(mode == 2){
                phone = phoneInput.getText().toString().trim();
                name = nameInput.getText().toString().trim();
                String keyuser = keyInput.getText().toString().trim();

                // Mode 2 also requires the key, but only the phone and name fields shake when
                // something is empty.
                if (name.matches("") || phone.matches("") || keyuser.matches("")) {
                    Toast.makeText(this, "املاء مل الحقول !!", Toast.LENGTH_SHORT).show();
                    phoneInput.startAnimation(shakeAnimation);
                    nameInput.startAnimation(shakeAnimation);

                }else {
                    StringBuilder messageBuilder = new StringBuilder();
                    messageBuilder .append("الاسم:");
                    messageBuilder .append(name);
                    messageBuilder .append("\n");
                    messageBuilder .append("رقم الهاتف:");
                    messageBuilder .append(phone);
                    message = messageBuilder.toString();
                    try {
                        StringBuilder sb = new StringBuilder();


                        sb.append("طلب استبدال رمز اشتراك نسخة نقطتي - رقم الجهاز :");
                        sb.append(getUniqueId(getApplicationContext()));
                        // In mode 2 the old key follows its label and a newline, and the name and
                        // phone message comes after it.
                        sb.append( "الرقم السري السايق  : \n");
                        sb.append(keyuser);
                        sb.append("\n");
                        sb.append(message);
                        String text = sb.toString();
                        String number = "+967700000000";
                        number = number.replace("+", "").replace("", "");

                        String PREF_SWITSH_ad  = "switshAD";
                        int flag_ad = 1;
                        //saveed switshAD
                        SharedPreferences sharedPrefsAd = getApplicationContext().getSharedPreferences(
                                PREF_SWITSH_ad, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPrefsAd.edit();
                        editor.putInt(PREF_SWITSH_ad,flag_ad);
                        editor.commit();
                        Intent sendIntent = new Intent("android.intent.action.VIEW");
                        sendIntent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + number + "&text=" + text));
                        startActivity(sendIntent);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        else if(activeNetwork == null)
            showToast("الرجاء الاتصال ب الانترنت");
    }
}
