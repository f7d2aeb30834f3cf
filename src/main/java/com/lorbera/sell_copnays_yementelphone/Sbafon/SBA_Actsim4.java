/*
 * Screen for a SIM-sale request: the user fills in phone, code, name, count and an optional
 * amount, and the code and name fields can be filled by barcode scans. run() checks that the app
 * is activated, then asks for confirmation. On confirmation it opens the SMS app with a
 * star-joined message to a fixed number and stores a row in the local "student" table. If the app
 * is not activated, it shows a dialog that sends the user to the account or login screen.
 * CALL_PHONE is requested with request code 1, and the grant or denial comes back through
 * onRequestPermissionsResult.
 */
package com.lorbera.sell_copnays_yementelphone.Sbafon;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorbera.sell_copnays_yementelphone.Act_New.ui.login.Acount;
import com.lorbera.sell_copnays_yementelphone.Act_New.ui.login.LoginActivity;
import com.lorbera.sell_copnays_yementelphone.AppDatabaseHelper;
import com.lorbera.sell_copnays_yementelphone.AppPrefs;
import com.lorbera.sell_copnays_yementelphone.R;
import com.lorbera.sell_copnays_yementelphone.sales_reports.Home_User_Hmony;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SBA_Actsim4 extends Activity {

    EditText phoneInput;
    AutoCompleteTextView monyInput;
    EditText codeInput;

    EditText nameInput;
    EditText countInput;
    String scannedName;
    String phone,code,name,count;
    String mony;
    /**
     * Holds what the code field contained when the latest scan result arrived; it decides which
     * field that scan fills.
     */
    String scannedCode;

    /**
     * Opens a new AppDatabaseHelper on every call, writes one row whose columns take the arguments
     * in order, then closes the helper. Example: run() passes the current date as "data" and "1"
     * as "type".
     */
    public static void insertStudent(Context context, String name,
                                     String phone, String mony, String total_mony, String data, String type, String info,String ida,String tida) {

        AppDatabaseHelper databaseHelper = new AppDatabaseHelper(context);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("phone", phone);
        values.put("mony", mony);
        values.put("total_mony", total_mony);
        values.put("data", data);
        values.put("type", type);
        values.put("info", info);
        values.put("IDA", ida);
        values.put("TIDA",tida);
        db.insert("student", null, values);
        databaseHelper.close();
    }

    /**
     * Both buttons share one listener, so the listener must tell them apart by the "which"
     * argument, as the permission callback does with BUTTON_POSITIVE and BUTTON_NEGATIVE.
     */
    private void showDialog(String msg, DialogInterface.OnClickListener onClickListener) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);

        builder.setMessage(msg)
                .setPositiveButton("موافق", onClickListener)
                .setNegativeButton("تراجع", onClickListener);
        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Returns true only if CALL_PHONE is already granted. Otherwise it starts the system request
     * with code 1 and returns false at once; the user's answer arrives later in
     * onRequestPermissionsResult.
     */
    public boolean requestCallPermission() {
        int RequestCode = 1;
        int callPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (callPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CALL_PHONE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), RequestCode);

            return false;
        }else {
            return true;
        }
    }



    /**
     * Opens the messaging app with the number and body filled in, so the user still sends the
     * message there. finish() only schedules this screen to close, so code after the call, such as
     * the insert in run(), still executes.
     */
    public void sendSms(String number, String message) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + number));
        intent.putExtra("sms_body", message);
        startActivity(intent);

        Toast.makeText(this, R.string.sendsms, Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * The scanner's result comes back through onActivityResult.
     */
    public void getbarc(View view) {
        new IntentIntegrator(this).initiateScan();
    }



    /**
     * Fills one field per scan: the code field first, and the name field once the code field has
     * text. When both fields already hold text, the scanned value is dropped. Any exception thrown
     * here is caught and ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            scannedCode = codeInput.getText().toString();
            scannedName = nameInput.getText().toString();
            // parseActivityResult returns null for results that do not belong to the scanner, so
            // other activity results leave the fields untouched.
            if (scanResult != null) {
                String scanContent = data.getStringExtra("SCAN_RESULT");
                data.getStringExtra("SCAN_RESULT_FORMAT");

                if (scannedCode.isEmpty()) {
                    // إذا كان codeInput فارغًا، املأه بقيمة scanContent
                    codeInput.setText(scanContent);
                } else if (scannedName.isEmpty()) {
                    // إذا كان codeInput ليس فارغًا، لكن scannedName فارغًا، املأه بقيمة scanContent
                    nameInput.setText(scanContent);
                }
            }
        } catch (Exception e) {

        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sba__actsim4);
        phoneInput = findViewById(R.id.e1) ;
        codeInput=findViewById(R.id.e2);
        nameInput=findViewById(R.id.e3);
        countInput=findViewById(R.id.e4) ;
        // These reads happen before the user can type, so they only hold the layout's initial
        // text; run() reads the fields again before using them.
        phone = phoneInput.getText().toString();
        code= codeInput.getText().toString();
        name= nameInput.getText().toString();
        count= countInput.getText().toString();

        monyInput = findViewById(R.id.enr_mony);

    }

    /**
     * Reacts only to request code 1. The map starts with CALL_PHONE as granted, so a callback that
     * does not list CALL_PHONE is treated as granted; actual results then overwrite that entry.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Log.d("Constraints", "Permission callback called-------");
        switch (requestCode) {
            case 1: {

                Map<String, Integer> perms = new HashMap<>();

                perms.put(Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_GRANTED);

                // An empty result array means the request was interrupted, so no dialog is shown.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }

                    if (perms.get(Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Permission Denied

                        if (ActivityCompat.shouldShowRequestPermissionRationale(SBA_Actsim4.this, Manifest.permission.SEND_SMS) || ActivityCompat.shouldShowRequestPermissionRationale(SBA_Actsim4.this, Manifest.permission.CALL_PHONE)) {
                            showDialog("يجب السماح للتطبيق للوصول الى صلاحيات الاتصال + الرسائل لاستخدامه ", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case Dialog.BUTTON_POSITIVE:
                                            requestCallPermission();
                                            break;
                                        case Dialog.BUTTON_NEGATIVE:
                                            finish();
                                            break;
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads every field when the button is pressed, so the values captured by the dialog listeners
     * are the ones shown when the dialog opens. Exactly one of the two branches builds the dialog,
     * and the single show() at the end displays it.
     */
    public void run(View view) {


        android.app.AlertDialog.Builder builder;
        if (AppPrefs.isActivated(getApplicationContext())) {

            phone = phoneInput.getText().toString();
            code= codeInput.getText().toString();
            name= nameInput.getText().toString();
            count= countInput.getText().toString();
            mony = monyInput.getText().toString();

            builder = new android.app.AlertDialog.Builder(SBA_Actsim4.this);
            builder.setTitle("التأكيد");
            builder.setMessage("هل انت متأكد من تنفيذ العملية ؟");
            builder.setPositiveButton("نعم", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // matches("") is true only for an empty string, so an empty amount is stored
                    // as "0". The SMS message never contains the amount.
                    if (mony.matches("")) {
                        mony = "0";
                    }

                    // Sends the request by SMS, then records the sale locally
                    sendSms("9866", phone + "*" + code + "*" + name + "*" + count);

                    insertStudent(
                            getApplicationContext(),
                            name,
                            phone,
                             mony,
                            "سبافون",
                            Home_User_Hmony.getCurrentDate(),
                            "1",
                            "مبيعات شرائح",
                            "هامش الارباح",
                            "");
                }
            });
            // Declining the confirmation closes the whole screen, not just the dialog.
            builder.setNegativeButton("تراجع", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();

                }
            });
        } else {
            if (AppPrefs.isActivated(getApplicationContext())) {
                return;
            }

            builder = new android.app.AlertDialog.Builder(this);
            builder.setTitle("لم يتم تفعيل البرنامج !!");
            builder.setIcon(R.drawable.ic_appp);
            builder.setMessage("عليك اولا تسجيل الدخول في البرنامج ..ثم قم بتقديم طلب الاشتراك ليتم تفعيل نسختك .. وبعدها تستطيع استخدام كل الخدمات");
            builder.setPositiveButton("اشتراك", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A stored uid sends the user to Acount, and no uid sends them to
                    // LoginActivity. Both receive id_act = 1 in their extras.
                    if (AppPrefs.getUid(getApplicationContext()) != null) {
                        Bundle b = new Bundle();
                        b.putInt("id_act", 1);
                        Intent intent = new Intent(getApplicationContext(), Acount.class);
                        intent.putExtras(b);
                        startActivity(intent);
                    } else {
                        Bundle b = new Bundle();
                        b.putInt("id_act", 1);
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        intent.putExtras(b);
                        startActivity(intent);
                    }
                }
            });

        }
        builder.show();
    }


}
