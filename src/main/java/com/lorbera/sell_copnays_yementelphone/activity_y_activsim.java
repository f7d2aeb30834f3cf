/*
 * Collects the fields of a SIM request in a form, records the sale in the local "student" table,
 * and hands the fields to the device's messaging app as one SMS to number 1000. run works only
 * when AppPrefs reports the app as activated; otherwise it offers to open the account screen or
 * the login screen. A barcode scan started by getbarc fills the phone field or the id field
 * through onActivityResult. The two spinners write codes into the document type and city fields,
 * which run reads later.
 */
package com.lorbera.sell_copnays_yementelphone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.lorbera.sell_copnays_yementelphone.Act_New.ui.login.Acount;
import com.lorbera.sell_copnays_yementelphone.Act_New.ui.login.LoginActivity;
import com.lorbera.sell_copnays_yementelphone.sales_reports.Home_User_Hmony;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

public class activity_y_activsim extends Activity {

    /**
     * These are bound in onCreate to e1 through e7 and enr_mony. run reads e1 through e7 in this
     * order to build the SMS body and reads enr_mony for the stored amount.
     */
    EditText phoneInput;
    EditText codeInput;
    EditText nameInput;
    EditText amountInput;
    EditText documentTypeInput;
    EditText idInput;
    EditText cityInput;
    AutoCompleteTextView moneyInput;

    /**
     * These hold values captured when run is clicked; the confirmation callback reads them, not
     * the live views. onActivityResult also overwrites phone and code with the id field and phone
     * field texts.
     */
    String phone;
    String code;
    String name;
    String amount;
    String documentType;
    String idNumber;
    String cityCode;
    String money;

    /**
     * Inserts one row into the "student" table, with every column written as text. A new helper
     * and writable database are opened on each call and closed after the insert.
     */
    public static void insertStudent(
            Context context,
            String name,
            String phone,
            String mony,
            String total_mony,
            String data,
            String type,
            String info,
            String ida,
            String tida
    ) {

        AppDatabaseHelper dbHelper = new AppDatabaseHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("name", name);
        values.put("phone", phone);
        values.put("mony", mony);
        values.put("total_mony", total_mony);
        values.put("data", data);
        values.put("type", type);
        values.put("info", info);
        values.put("IDA", ida);
        values.put("TIDA", tida);

        // SQLiteDatabase.insert reports a failure by returning -1 instead of throwing; the result
        // is not checked, so the caller carries on to send the SMS either way.
        db.insert("student", null, values);
        dbHelper.close();

    }

    public void sendSms(String number, String msgBody) {

        // ACTION_VIEW with an sms: URI opens the messaging app with the number and the sms_body
        // text filled in, and the user sends it from there. The activity then finishes, closing
        // the form.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + number));
        intent.putExtra("sms_body", msgBody);
        startActivity(intent);
        Toast.makeText(this, R.string.sendsms, Toast.LENGTH_LONG).show();
        finish();

    }

    public void getbarc(View v) {

        // Starts the scanner activity; its result comes back through onActivityResult, which
        // places the scanned text into a form field.
        IntentIntegrator scanLauncher = new IntentIntegrator(this);
        scanLauncher.initiateScan();

    }

    /**
     * Every activity result goes through IntentIntegrator.parseActivityResult. A null result leaves the form untouched, and any
     * exception here is caught and ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {


            IntentResult result =
                    IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            // Here phone holds the id field text and code holds the phone field text; together
            // they decide which field receives the scan.
            phone = idInput.getText().toString();
            code = phoneInput.getText().toString();

            if (result != null) {

                // For example, with the phone field empty the scan goes there. With it filled and
                // the id field empty, the id field gets it. With both filled, nothing changes.
                String contents = data.getStringExtra("SCAN_RESULT");
                data.getStringExtra("SCAN_RESULT_FORMAT");

                // Fill the first empty field with the scanned value
                if (code.isEmpty()) {

                    phoneInput.setText(contents);

                } else if (!phone.isEmpty()) {

                    return;

                } else {

                    idInput.setText(contents);

                }

            }
        } catch (Exception e) {
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_y_activsim);

        phoneInput = findViewById(R.id.e1);
        codeInput = findViewById(R.id.e2);
        nameInput = findViewById(R.id.e3);
        amountInput = findViewById(R.id.e4);
        documentTypeInput = findViewById(R.id.e5);
        idInput = findViewById(R.id.e6);
        cityInput = findViewById(R.id.e7);
        moneyInput = findViewById(R.id.enr_mony);

        Spinner documentTypeSpinner = findViewById(R.id.spinner10);
        Spinner citySpinner = findViewById(R.id.spinner11);


        String[] items = new String[]{"اختر نوع الوثيقة:", "شخصية", "جواز سفر"};
        ArrayAdapter<String> documentTypeAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_sba, items);
        documentTypeSpinner.setAdapter(documentTypeAdapter);
        documentTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(
                    AdapterView<?> parent, View view, int position, long id) {

                // Index 0 is a prompt and writes nothing. Index 1 writes "1" and index 2 writes
                // "3" into the document type field, whose text is what run sends.
                if (position == 1) {

                    documentTypeInput.setText("1");

                }
                if (position == 2) {

                    documentTypeInput.setText("3");

                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Don't do anything
            }
        });
        String[] cityItems = new String[]{"اختر رقم المدينة:", "امانة العاصمة", "صنعاء", "عدن", "حضرموت", "تعز", "الحديدة", "اب", "ابين", "البيضاء", "لحج", "مارب", "شبوة", "الجوف", "المهرة", "المحويت", "صعدة", "حجة", "الضالع", "عمران", "ذمار", "ريمة"};
        ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_sba, cityItems);
        citySpinner.setAdapter(cityAdapter);
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The city code is the selected index itself: the third entry (index 2) writes
                // "2", and the prompt at index 0 writes "0".
                String cityNo = String.valueOf(citySpinner.getSelectedItemPosition());
                cityInput.setText(cityNo);


            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Don't do anything
            }
        });

    }

    public void run(View v) {


        // Activation is read on every click, so a flag set elsewhere takes effect without
        // reopening this screen.
        if (AppPrefs.isActivated(getApplicationContext())) {

            phone = phoneInput.getText().toString();
            code = codeInput.getText().toString();
            name = nameInput.getText().toString();
            amount = amountInput.getText().toString();
            documentType = documentTypeInput.getText().toString();
            idNumber = idInput.getText().toString();
            cityCode = cityInput.getText().toString();
            money = moneyInput.getText().toString();

            AlertDialog.Builder builderOp = new AlertDialog.Builder(this);
            builderOp.setTitle("التأكيد");
            builderOp.setMessage("هل انت متأكد من تنفيذ العملية ؟");
            builderOp.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // An empty amount is stored as "0", since matches("") is true only for the
                    // empty string; the check runs inside the callback, after the user confirms.
                    if (money.matches("")) {

                        money = "0";

                    }

                    // The sale row is written before the SMS screen opens, so it is recorded even
                    // if the user never sends the message.
                    insertStudent(
                            getApplicationContext(),
                            name,
                            phone,
                            money,
                            "واي",
                            Home_User_Hmony.getData(),
                            "1",
                            "مبيعات شرائح",
                            "هامش الارباح",
                            ""
                    );

                    sendSms("1000", phone + "*" + code + "*" + name + "*" + amount + "*" + documentType + "*" + idNumber + "*" + cityCode);

                }

            });
            builderOp.setNegativeButton("تراجع", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // Cancelling closes the whole form, not just the dialog.
                    finish();

                }

            });
            builderOp.show();


        } else {


            if (AppPrefs.isActivated(getApplicationContext())) {

                return;

            } else {
                AlertDialog.Builder builderInner = new AlertDialog.Builder(this);
                builderInner.setTitle("لم يتم تفعيل البرنامج !!");
                builderInner.setIcon(R.drawable.ic_appp);
                builderInner.setMessage("عليك اولا تسجيل الدخول في البرنامج ..ثم قم بتقديم طلب الاشتراك ليتم تفعيل نسختك .. وبعدها تستطيع استخدام كل الخدمات");

                builderInner.setPositiveButton("اشتراك", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Intent i = null;

                        // A stored UID sends the user to the account screen, otherwise to login;
                        // both screens receive id_act = 1 in their extras.
                        if (AppPrefs.getUid(getApplicationContext()) != null) {

                            Bundle bundle = new Bundle();
                            bundle.putInt("id_act", 1);

                            i = new Intent(getApplicationContext(), Acount.class);
                            i.putExtras(bundle);
                            startActivity(i);

                        } else {

                            Bundle bundle = new Bundle();
                            bundle.putInt("id_act", 1);

                            i = new Intent(getApplicationContext(), LoginActivity.class);
                            i.putExtras(bundle);
                            startActivity(i);

                        }


                    }

                });
                builderInner.show();

            }

        }

    }
}
