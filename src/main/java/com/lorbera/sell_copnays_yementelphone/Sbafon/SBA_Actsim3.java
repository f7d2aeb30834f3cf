/*
 * Sells a line by SMS from a form with four plain fields, where a ZXing scan can fill e2 or e3.
 * When AppPrefs reports the app as activated, the run button copies the view text into fields and
 * asks for confirmation. On yes it opens the SMS app with the four values joined by "*" for 3722
 * and adds a row to the local "student" table. When not activated, run shows a subscribe dialog
 * leading to the account or login screen.
 */
package com.lorbera.sell_copnays_yementelphone.Sbafon;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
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
import com.lorbera.sell_copnays_yementelphone.R;
import com.lorbera.sell_copnays_yementelphone.AppPrefs;
import com.lorbera.sell_copnays_yementelphone.sales_reports.Home_User_Hmony;
import com.lorbera.sell_copnays_yementelphone.AppDatabaseHelper;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SBA_Actsim3 extends Activity {

    /**
     * Inserts one row into "student", storing debit in "mony", account in "total_mony" and date in
     * "data". It opens a helper for the call and closes it afterwards.
     */
    public static void insertStudent(Context ctx, String name, String tel, String debit, String account,String date,String type,String info,String ida,String tida) {

        AppDatabaseHelper mdatabase = new AppDatabaseHelper(ctx);
        SQLiteDatabase db = mdatabase.getWritableDatabase();
        ContentValues contentValues = new ContentValues();


        contentValues.put("name", name);
        contentValues.put("phone", tel);
        contentValues.put("mony", debit);
        contentValues.put("total_mony", account);
        contentValues.put("data",date);
        contentValues.put("type",type);
        contentValues.put("info",info);
        contentValues.put("IDA",ida);
        contentValues.put("TIDA",tida);

        db.insert("student", null, contentValues);
        mdatabase.close();
    }

    /**
     * Snapshots of e2 and e3 taken in onActivityResult to choose which field receives a scanned
     * code.
     */
    String   secondScanned,thirdScanned;

    EditText firstEdit,secondEdit,thirdEdit,fourthEdit;
    /**
     * run refreshes these from the views, so the confirmation callback sends the text present when
     * the button was pressed. amount feeds the "mony" column.
     */
    String firstValue,secondValue,thirdValue,fourthValue,amount;

    AutoCompleteTextView amountInput;

    /**
     * One listener serves both buttons and must switch on which.
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener listener)
    {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("موافق",listener)
                .setNegativeButton("تراجع", listener)
                .create()
                .show();
    }


    /**
     * *****************PERMISION******************************************************************
     **/

    public boolean hasCallPermission() {
        // True only if CALL_PHONE is already granted; otherwise it requests it under code 1,
        // returns false, and the answer arrives in onRequestPermissionsResult.
        int callPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (callPermission != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.CALL_PHONE);

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            return false;
        }

        return true;
    }

    /**
     * ********************************************************************************************
     **/

    public void sendSms(String phone, String body) {
        // Only pre-fills the message in the SMS app; the user sends it there. finish() closes the
        // form, but the caller continues after this call returns.
        Uri uri = Uri.parse("sms:" + phone);
        Intent smsIntent = new Intent(Intent.ACTION_VIEW, uri);
        smsIntent.putExtra("sms_body", body);
        startActivity(smsIntent);

        Toast.makeText(this, R.string.sendsms, Toast.LENGTH_LONG).show();
        finish();
    }

    //////////////////////////
    public void getbarc(View view) {
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.initiateScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            //retrieve scan result
            IntentResult scanResult =IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

            secondScanned=secondEdit.getText().toString();
            thirdScanned=thirdEdit.getText().toString();

            if (scanResult != null) {
                String scanContent = intent.getStringExtra("SCAN_RESULT");
                // Fills e2 first, then e3; with both filled the scan is discarded. Unlike the
                // first field, e1 is never set by a scan.
                if (secondScanned.isEmpty()) {
                    secondEdit.setText(scanContent);
                } else  if (thirdScanned.isEmpty()) {
                    thirdEdit.setText(scanContent);
                }
            }
        } catch (Exception e) {

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sba__actsim3);

        firstEdit = findViewById(R.id.e1);
        secondEdit = findViewById(R.id.e2);

        thirdEdit = findViewById(R.id.e3);
        fourthEdit = findViewById(R.id.e4);

        firstValue=firstEdit.getText().toString();
        secondValue = secondEdit.getText().toString();
        thirdValue=thirdEdit.getText().toString();
        fourthValue=fourthEdit.getText().toString();

        amountInput =  findViewById(R.id.enr_mony);
    }

    @Override
    public void onPause() {
        super.onPause();

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Handles request code 1. CALL_PHONE is preset to granted, so it counts as refused only
        // when returned and denied. An empty grantResults does nothing.
        Log.d("Constraints", "Permission callback called-------");
        switch (requestCode) {
            case 1: {
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with the call permission
                perms.put(Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    if (perms.get(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        // process the normal flow

                    } else {
                        // Permission Denied
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.SEND_SMS) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                            showConfirmDialog("يجب السماح للتطبيق للوصول الى صلاحيات الاتصال + الرسائل لاستخدامه ", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            hasCallPermission();
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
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
     * Activated users get a confirmation and others a subscribe dialog. Both builders end in the
     * shared b.show(), so every branch reaching it must set b.
     */
    public void run(View view) {
        AlertDialog.Builder b;
        if (AppPrefs.isActivated(getApplicationContext())) {
            firstValue=firstEdit.getText().toString();
            secondValue =secondEdit.getText().toString();
            thirdValue=thirdEdit.getText().toString();
            fourthValue=fourthEdit.getText().toString();

            amount=amountInput.getText().toString();


            b = new AlertDialog.Builder(this);
            b.setTitle("التأكيد");
            b.setMessage("هل انت متأكد من تنفيذ العملية ؟");


            b.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Only an empty string matches, so a blank amount becomes "0".
                    if (amount.matches("")) {
                        amount="0";
                    }
                    // Body is the four values joined by "*", with no trailing star: e1 11, e2 22,
                    // e3 33, e4 44 gives 11*22*33*44.
                    sendSms("3722", firstValue + "*" + secondValue + "*" + thirdValue + "*" + fourthValue);

                    // Runs after the SMS app opens; the e3 value is stored as name and the e1
                    // value as phone, with fixed labels, type "1" and today's date.
                    insertStudent(getApplicationContext(), thirdValue, firstValue, amount, "سبافون", Home_User_Hmony.getCurrentDate(),"1","مبيعات شرائح","هامش الارباح","");


                }
            });

            // Closes the activity, not just the dialog.
            b.setNegativeButton("تراجع", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });


        }else if(AppPrefs.isActivated(getApplicationContext())){
            return;
        }
        else {
            b = new AlertDialog.Builder(this);
            b.setTitle("لم يتم تفعيل البرنامج !!");
            b.setIcon(R.drawable.ic_appp);
            b.setMessage("عليك اولا تسجيل الدخول في البرنامج ..ثم قم بتقديم طلب الاشتراك ليتم تفعيل نسختك .. وبعدها تستطيع استخدام كل الخدمات");
            b.setPositiveButton("اشتراك", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // With a stored uid it opens Acount, otherwise LoginActivity, each with id_act
                    // 1.
                    if (AppPrefs.getUid(getApplicationContext()) != null) {
                        Bundle extras = new Bundle();//Put your id to your next Intent
                        extras.putInt("id_act", 1);
                        Intent intent = new Intent(getApplicationContext(), Acount.class);
                        intent.putExtras(extras);
                        startActivity(intent);

                    } else {
                        Bundle extras = new Bundle();//Put your id to your next Intent
                        extras.putInt("id_act", 1);
                        Intent login = new Intent(getApplicationContext(), LoginActivity.class);
                        login.putExtras(extras);
                        startActivity(login);
                    }
                }
            });
        }

        b.show();
    }


}
