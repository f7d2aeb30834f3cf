/*
 * Collects SIM-registration details in one form whose layout and SMS format depend on the integer
 * "id" extra (1 to 5). onCreate reads the extras and wires the spinner and radio group into
 * typeCode and docType, then calls updateHints to relabel the fields for that form type. A barcode
 * scan can fill the SIM or document field. run asks for confirmation and then opens the SMS app
 * with a '*'-joined body to a number chosen by form type. It also stores a sales row through
 * saveRecord. Unactivated users instead get a dialog leading to Acount or LoginActivity.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorbera.sell_copnays_yementelphone.AppDatabaseHelper;
import com.lorbera.sell_copnays_yementelphone.AppPrefs;
import com.lorbera.sell_copnays_yementelphone.Act_New.ui.login.Acount;
import com.lorbera.sell_copnays_yementelphone.Act_New.ui.login.LoginActivity;
import com.lorbera.sell_copnays_yementelphone.R;
import com.lorbera.sell_copnays_yementelphone.sales_reports.Home_User_Hmony;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SBA_Actsim1 extends Activity {
    String amount;
    AutoCompleteTextView amountInput;
    TextView titleView;
    Bundle extras;
    String simNumberText;
    /**
     * 0 until a radio button is checked, 1 for radioButton, 2 for radioButton2; sent as the last
     * segment for form types 1 and 2.
     */
    private int docType = 0;
    RadioButton radioPrimary;
    RadioButton radioSecondary;
    RadioGroup radioGroup;
    String title;
    /**
     * Copied from the "id" extra in onCreate; picks the hints in updateHints and the SMS format in
     * run. Values outside 1 to 5 match no branch.
     */
    int formType;
    LinearLayout spinnerLayout;
    EditText simNumberInput;
    String simNumber;
    EditText nameInput;
    String fullName;
    EditText docNumberInput;
    String docNumber;
    EditText issuerInput;
    String docIssuer;
    EditText phoneInput;
    EditText companyNumberInput;
    /**
     * Document-type prefix set by the spinner. It stays "" until a real entry is picked, and is
     * always "" in form types 3 and 4, whose spinner is hidden.
     */
    String typeCode = "";
    String docNumberText;

    /**
     * Opens a new helper on every call, writes one row to the "student" table and closes it. Argument order
     * must match the column mapping below: title goes to "name", mobileNumber to "phone", and so
     * on.
     */
    public static void saveRecord(Context context, String title, String mobileNumber, String amount,
                                  String description, String date, String status, String storage, String userId,String ida) {
        AppDatabaseHelper dbHelper = new AppDatabaseHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", title);
        values.put("phone", mobileNumber);
        values.put("mony", amount);
        values.put("total_mony", description);
        values.put("data", date);
        values.put("type", status);
        values.put("info", storage);
        values.put("IDA", userId);
        values.put("TIDA", ida);

        db.insert("student", null, values);
        dbHelper.close();
    }

    private void showAlertDialog(String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("موافق", listener)
                .setNegativeButton("تراجع", listener)
                .create()
                .show();
    }

    /**
     * Returns true at once if CALL_PHONE is granted. Otherwise it starts an asynchronous request
     * with code 1 and returns false; the answer arrives in onRequestPermissionsResult case 1.
     */
    public boolean checkCallPermission() {


        int permissionState = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permissionState != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.CALL_PHONE);
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            return false;
        }
        return true;
    }

    /**
     * Only opens the messaging app with the number and body filled in; the user still sends it.
     * finish() only schedules teardown, so the caller's next statement (saveRecord in run) still
     * executes.
     */
    public void sendSms(String phone, String carriedText) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + phone));
        intent.putExtra("sms_body", carriedText);
        startActivity(intent);
        Toast.makeText(this, R.string.sendsms, Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Form types 3 and 4 swap labels: nameInput asks for the mobile number and issuerInput for the
     * full name, which is why run reads them swapped. Form type 5 reuses nameInput for a secret
     * number and phoneInput for the issuer. Any other value leaves the layout's defaults.
     */
    public void updateHints() {
        if (formType == 1) {
            radioGroup.setVisibility(View.VISIBLE);
            simNumberInput.setHint("رقم SIM");
            nameInput.setHint("الاسم الرباعي");
            docNumberInput.setHint("رقم الوثيقة");
            issuerInput.setHint("جهة اصدار الوثيقة");
        }
        if (formType == 2) {
            phoneInput.setVisibility(View.VISIBLE);
            radioGroup.setVisibility(View.VISIBLE);
            simNumberInput.setHint("رقم SIM");
            phoneInput.setHint("رقم الجوال");
            nameInput.setHint("الاسم الرباعي");
            docNumberInput.setHint("رقم الوثيقة");
            issuerInput.setHint("جهة اصدار الوثيقة");
        }
        if (formType == 3) {
            Log.e("id_act", "id_act = on if");
            simNumberInput.setHint("رقم SIM");
            nameInput.setHint("رقم الجوال");
            docNumberInput.setHint("رقم الوثيقة");
            issuerInput.setHint("الاسم الرباعي");
            // With the spinner gone no item can be chosen, so typeCode keeps "".
            spinnerLayout.setVisibility(View.GONE);
        }
        if (formType == 4) {
            Log.e("id_act", "id_act = on if");
            simNumberInput.setHint("رقم SIM");
            nameInput.setHint("رقم الجوال");
            docNumberInput.setHint("رقم الوثيقة");
            issuerInput.setHint("الاسم الرباعي");
            spinnerLayout.setVisibility(View.GONE);
        }
        if (formType == 5) {
            phoneInput.setVisibility(View.VISIBLE);
            companyNumberInput.setVisibility(View.VISIBLE);
            nameInput.setHint("الرقم السري");
            simNumberInput.setHint("رقم SIM");
            docNumberInput.setHint("رقم الوثيقة");
            issuerInput.setHint("الاسم الثلاثي");
            phoneInput.setHint("جهة اصدار الوثيقة");
            simNumberInput.setMaxLines(13);
        }
    }

    public void getbarc(View view){
        new IntentIntegrator(SBA_Actsim1.this).initiateScan();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for request codes that are not its own, so other
        // results fall through untouched.
        try { IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            simNumberText = simNumberInput.getText().toString();
            docNumberText = docNumberInput.getText().toString();
            if (scanResult != null) {

                // If data is null this throws, and the empty catch leaves both fields as they
                // were.
                String scanContent = data.getStringExtra("SCAN_RESULT");
                data.getStringExtra("SCAN_RESULT_FORMAT");
                // Fill the first empty field: SIM number, then document number
                if (simNumberText.isEmpty()) {
                    simNumberInput.setText(scanContent);
                }
                else if (docNumberText.isEmpty()) {
                    docNumberInput.setText(scanContent);
                }
            }
        } catch (Exception e) {}
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sba__actsim1);

        // The launching intent must carry extras, or the next line throws. A missing "id" gives 0,
        // so no form branch applies.
        extras = getIntent().getExtras();
        formType = extras.getInt("id");
        title = extras.getString("titel");

        simNumberInput = findViewById(R.id.e1);
        nameInput = findViewById(R.id.e2);
        docNumberInput = findViewById(R.id.e3);
        issuerInput = findViewById(R.id.e4);
        phoneInput = findViewById(R.id.e5);
        companyNumberInput = findViewById(R.id.e_num_copmny);

        Log.e("id_act", "id_act = " + formType);
        spinnerLayout = findViewById(R.id.lay_spinner10);

        // These are read once at creation, while the fields usually hold their layout text. They
        // are what saveRecord stores when formType matches no branch in run.
        simNumber = simNumberInput.getText().toString();
        fullName = nameInput.getText().toString();
        docNumber = docNumberInput.getText().toString();
        docIssuer = issuerInput.getText().toString();

        amountInput = findViewById(R.id.enr_mony);
        titleView = findViewById(R.id.Tmenu);
        titleView.setText(title);

        Spinner spinner = findViewById(R.id.spinner10);
        String[] data = {"اختر نوع الوثيقة:", "شخصية", "عائلية", "جواز سفر"};
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_sba, data);
        spinner.setAdapter(spinnerAdapter);
        // Position 0 is the prompt entry; choosing it leaves typeCode at its previous value rather
        // than clearing it.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 1) {
                    typeCode = "ش";
                }
                if (position == 2) {
                    typeCode = "ع";
                }
                if (position == 3) {
                    typeCode = "ج";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        radioPrimary = findViewById(R.id.radioButton);
        radioSecondary = findViewById(R.id.radioButton2);
        radioGroup = findViewById(R.id.rg);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int checkedId) {
                switch (checkedId) {
                    case R.id.radioButton:
                        docType = 1;
                        break;
                    case R.id.radioButton2:
                        docType = 2;
                        break;
                    // Other ids, such as -1 after the check is cleared, leave docType unchanged.
                    default:
                        return;
                }
            }
        });

        // Must run after every view above is bound, since updateHints touches all of them.
        updateHints();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        Log.d("Constraints", "Permission callback called-------");
        switch (requestCode) {
            case 1: {
                // Seeding with GRANTED means that if CALL_PHONE is absent from the returned
                // arrays, it counts as granted and no dialog appears.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Initialize the map with all permissions = ALLOWED
                perms.put(Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_GRANTED);
                // كود ذا وضعته لعرض رساله ان لم يقبل المستخدم بمنح صلاحيات الدخول
                // Fill with actual results from user = DENIED/ALLOWED
                if (grantResults.length > 0) {
                    // Assumes permissions and grantResults have equal length, as the framework
                    // supplies them.
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    if (perms.get(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        // بداية كود عرض رساله لطلب منح الصلاحيات
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.SEND_SMS) || ActivityCompat
                                .shouldShowRequestPermissionRationale(this,
                                        Manifest.permission.CALL_PHONE)) {

                            showAlertDialog("يجب السماح للتطبيق للوصول الى صلاحيات الاتصال + الرسائل لاستخدامه "
                                    , new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The single listener serves both buttons, so 'which'
                                            // decides: positive asks again through
                                            // checkCallPermission, negative closes the screen.
                                            switch (which) {
                                                case AlertDialog.BUTTON_POSITIVE:
                                                    checkCallPermission();
                                                    break;
                                                case AlertDialog.BUTTON_NEGATIVE:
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

    public void run(View v) {

        AlertDialog.Builder abs;
        if (AppPrefs.isActivated(getApplicationContext())) {
            // The amount is captured when run is tapped, not when the dialog is confirmed. Edits
            // made while the dialog is open are not saved.
            amount = amountInput.getText().toString();
            abs = new AlertDialog.Builder(this);
            abs.setTitle("التأكيد");
            abs.setMessage("هل انت متأكد من تنفيذ العملية ؟");
            abs.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // matches("") is true only for the empty string, so a blank amount is stored
                    // as "0"; whitespace is kept as typed.
                    if (amount.matches("")) {
                        amount = "0";
                    }
                    if (formType == 1) {
                        simNumber = simNumberInput.getText().toString();
                        fullName = nameInput.getText().toString();
                        docNumber = docNumberInput.getText().toString();
                        docIssuer = issuerInput.getText().toString();

                        // Example: SIM "111", name "A B", spinner at position 1 (typeCode "ش"),
                        // document "456", issuer "C" and radioButton checked give "111*A
                        // B*ش456*C*1".
                        sendSms("9877", simNumber + "*" + fullName + "*" + typeCode + docNumber + "*" + docIssuer + "*" + docType);
                    }
                    if (formType == 2) {
                        simNumber = simNumberInput.getText().toString();
                        fullName = nameInput.getText().toString();
                        docNumber = docNumberInput.getText().toString();
                        docIssuer = issuerInput.getText().toString();
                        String phone = phoneInput.getText().toString();
                        // Unlike type 1, the issuer comes before the prefixed document number, and
                        // the mobile number is added before docType.
                        sendSms("9878", simNumber + "*" + fullName + "*" + docIssuer + "*" + typeCode + docNumber
                                + "*" + phone + "*" + docType);
                    }
                    if (formType == 3) {
                        // Swapped reads match the swapped hints. With nameInput "777" and
                        // simNumberInput "888", simNumber becomes "777" and the body starts
                        // "777*888*".
                        simNumber = nameInput.getText().toString();
                        fullName = simNumberInput.getText().toString();
                        docNumber = docNumberInput.getText().toString();
                        docIssuer = issuerInput.getText().toString();

                        sendSms("3722", simNumber + "*" + fullName + "*" + docNumber + "*" + docIssuer);
                    }
                    if (formType == 4) {
                        simNumber = nameInput.getText().toString();
                        fullName = simNumberInput.getText().toString();
                        docNumber = docNumberInput.getText().toString();
                        docIssuer = issuerInput.getText().toString();

                        sendSms("9866", simNumber + "*" + fullName + "*" + docNumber + "*" + docIssuer);
                    }
                    if (formType == 5) {
                        simNumber = simNumberInput.getText().toString();
                        fullName = nameInput.getText().toString();
                        docNumber = docNumberInput.getText().toString();
                        docIssuer = issuerInput.getText().toString();
                        String phone = phoneInput.getText().toString();
                        String companyNumber = companyNumberInput.getText().toString();
                        // The company number leads and typeCode is a segment of its own here.
                        // Because of the type-5 hints, fullName holds the secret number, docIssuer
                        // the three-part name and phone the issuer.
                        sendSms("9090", companyNumber + "*" + fullName + "*" + simNumber + "*" + docIssuer + "*"
                                + typeCode + "*" + docNumber + "*" + phone);
                    }
                    // Runs for every form type, even one that sent no SMS. docNumber goes to
                    // "name", simNumber to "phone", amount to "mony", the label text to
                    // "total_mony", and the fixed strings to "type", "info" and "IDA", with "" for
                    // "TIDA".
                    saveRecord(getApplicationContext(), docNumber, simNumber, amount, "سبافون", Home_User_Hmony.getDate(), "1", "مبيعات شرائح", "هامش الارباح","");
                }
            });
            abs.setNegativeButton("تراجع", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Declining closes the screen without sending or saving.
                    finish();
                }
            });
        }

        else {
            if (AppPrefs.isActivated(getApplicationContext())) {
                return;
            }
            abs = new AlertDialog.Builder(this);
            abs.setTitle("لم يتم تفعيل البرنامج !!");
            abs.setIcon(R.drawable.ic_appp);
            abs.setMessage("عليك اولا تسجيل الدخول في البرنامج ..ثم قم بتقديم طلب الاشتراك ليتم تفعيل نسختك .. وبعدها تستطيع استخدام كل الخدمات");
            abs.setPositiveButton("اشتراك", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Both targets get id_act = 1. A stored uid leads to Acount, and no uid leads
                    // to LoginActivity.
                    if (AppPrefs.getUid(getApplicationContext()) != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id_act", 1);
                        Intent in = new Intent(getApplicationContext(), Acount.class);
                        in.putExtras(bundle);
                        startActivity(in);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id_act", 1);
                        Intent in = new Intent(getApplicationContext(), LoginActivity.class);
                        in.putExtras(bundle);
                        startActivity(in);
                    }
                }
            });

        }
        // Shows whichever dialog was built: the confirmation when activated, otherwise the
        // subscription prompt, which has no negative button.
        abs.show();

    }
}
