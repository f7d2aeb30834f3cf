/*
 * Sells a line by SMS from a form with fields e1 to e4. A ZXing scan can fill e1 or e4, a spinner
 * sets a one-letter prefix and a radio group sets a trailing digit. When AppPrefs reports the app
 * as activated, the run button copies the inputs into fields and asks for confirmation. On yes it
 * opens the SMS app with a star-joined body for 9878 and adds a row to the "student" table. When
 * the app is not activated, run shows a subscribe dialog instead; typeLetter and selectedRadio are
 * set by listeners and read later by the confirmation callback.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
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

public class SBA_Actsim2 extends Activity {
    /**
     * Inserts one row into the "student" table through AppDatabaseHelper, storing each argument as
     * given; the column names differ from the parameters: debit goes to "mony", account to
     * "total_mony" and date to "data". The helper is opened for this call and closed after the
     * insert.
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


    String   firstText,secondText;

    RadioButton radioFirst, radioSecond;

    EditText firstEdit,secondEdit,thirdEdit,fourthEdit,fifthEdit;
    /**
     * run fills these from the views just before the confirmation dialog, so the Yes callback uses
     * the text present when the button was pressed. typeLetter starts as "", so the SMS has no
     * prefix until a document type is chosen.
     */
    String firstValue,secondValue,thirdValue,fourthValue,fifthValue,amount,typeLetter="";

    AutoCompleteTextView amountInput;

    /**
     * Both buttons share one listener, so the listener must tell them apart by its which argument,
     * as onRequestPermissionsResult does.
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
        // Returns true only when CALL_PHONE is already granted. Otherwise it requests it under
        // code 1 and returns false at once; the user's answer arrives later in
        // onRequestPermissionsResult under that code.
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
        // Opens the messaging app with the recipient from the sms: URI and the text pre-filled
        // through the sms_body extra, so the user still sends it there. finish() then closes this
        // form, while the caller's code after this call still runs.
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
        firstText=firstEdit.getText().toString();
        secondText=fourthEdit.getText().toString();

        if (scanResult != null) {
            String scanContent = intent.getStringExtra("SCAN_RESULT");
            // Fills e1 if it is empty, else e4 if that is empty; when both hold text the scan is
            // dropped. Two scans on a blank form put the first code in e1 and the second in e4.
            if (firstText.isEmpty()) {
                firstEdit.setText(scanContent);
            } else  if (secondText.isEmpty()) {
                fourthEdit.setText(scanContent);
            }
        }
        } catch (Exception e) {

        }

    }

    /**
     * Position 0 is a prompt and sets nothing, so typeLetter keeps its previous value, initially "".
     * Positions 1 to 3 set the single letter that run puts in front of the e3 value in the SMS.
     */
    private void handleSpinner(){

        // The list order must match the position checks in the listener: entries 1, 2 and 3 each
        // map to one letter.
        final Spinner spinner = findViewById(R.id.spinner10);
        // Application of the Array to the Spinner
        ArrayList<String> categories1 = new ArrayList<>();
        categories1.add("اختر نوع الوثيقة:");
        categories1.add("شخصية");
        categories1.add("عائلية");
        categories1.add("جواز سفر");

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_sba, categories1);

        spinner.setAdapter(spinnerArrayAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position == 1){
                    typeLetter="ش";
                }
                if(position == 2){
                    typeLetter="ع";
                }
                if(position == 3){
                    typeLetter="ج";

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 0 means no radio option chosen; the RadioGroup listener sets 1 or 2, and run appends that
     * digit as the last SMS field.
     */
    private int selectedRadio = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sba__actsim2);

        firstEdit = findViewById(R.id.e1);
        secondEdit = findViewById(R.id.e2);
        thirdEdit = findViewById(R.id.e3);


        fourthEdit = findViewById(R.id.e4);
        fifthEdit = findViewById(R.id.e5);


        firstValue=firstEdit.getText().toString();
        secondValue = secondEdit.getText().toString();
        thirdValue=thirdEdit.getText().toString();
        fourthValue=fourthEdit.getText().toString();


        amountInput =  findViewById(R.id.enr_mony);



        /*************RadioButton************************/

        radioFirst = findViewById(R.id.radioButton);
        radioSecond = findViewById(R.id.radioButton2);

        RadioGroup rg = findViewById(R.id.rg);
        // Maps the checked button to 1 or 2. Clearing the group reports -1, which falls to default
        // and keeps the last value.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioButton:
                        selectedRadio = 1;
                        break;
                    case R.id.radioButton2:
                        selectedRadio = 2;
                        break;

                    default:
                        break;
                }

            }
        });

        /*************spinner*****************************/
        handleSpinner();

    }

    /**
     * Handles the answer to request code 1. The map starts with CALL_PHONE marked granted and is
     * overwritten with the real results, so CALL_PHONE counts as denied only when it was returned
     * and refused. An empty grantResults does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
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
     * The activated branch builds a Yes/No confirmation, the other branch a subscribe dialog.
     * Either way the single b.show() at the end displays it, so each branch reaching it must
     * assign b.
     */
    public void run(View view) {
        AlertDialog.Builder b;
        if (AppPrefs.isActivated(getApplicationContext())) {
            firstValue=firstEdit.getText().toString();
            secondValue =secondEdit.getText().toString();
            thirdValue=thirdEdit.getText().toString();
            fourthValue=fourthEdit.getText().toString();
            fifthValue=fifthEdit.getText().toString();

            amount=amountInput.getText().toString();


            b = new AlertDialog.Builder(this);
            b.setTitle("التأكيد");
            b.setMessage("هل انت متأكد من تنفيذ العملية ؟");


            b.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // matches("") is true only for an empty string, so a blank amount is stored as
                    // "0" while whitespace is kept as typed.
                    if (amount.matches("")) {
                        amount="0";
                    }
                    // The selected radio option is appended to the message only when one is chosen
                    if(selectedRadio != 0){
                        // Fields are joined by "*", with typeLetter glued to the e3 value. For e1
                        // 11, e2 22, letter ش, e3 33, e4 44 and option 2 the body is
                        // 11*22*ش33*44*2.
                        sendSms("9878", firstValue + "*" + secondValue + "*" + typeLetter+thirdValue + "*" + fourthValue + "*" + selectedRadio);


                        // The row takes the e3 value as name, the e1 value as phone and the amount
                        // as mony. It also gets fixed labels for total_mony, info and IDA, today's
                        // date from Home_User_Hmony, type "1" and an empty TIDA.
                        insertStudent(getApplicationContext(), thirdValue, firstValue, amount, "سبافون", Home_User_Hmony.getCurrentDate(),"1","مبيعات شرائح","هامش الارباح","");



                    }else if(selectedRadio == 0){

                        // Same body with nothing after the last star; with the values above it is
                        // 11*22*ش33*44*.
                        sendSms("9878", firstValue + "*" + secondValue + "*" + typeLetter+thirdValue + "*" + fourthValue + "*");


                        insertStudent(getApplicationContext(), thirdValue, firstValue, amount, "سبافون", Home_User_Hmony.getCurrentDate(),"1","مبيعات شرائح","هامش الارباح","");



                    }

                }
            });

            // Closes the whole activity, not only the dialog.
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
                    // A stored uid leads to the Acount screen, otherwise to LoginActivity; both
                    // get id_act set to 1.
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
