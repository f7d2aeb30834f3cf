/*
 * Collects the fields of a SIM activation request, builds an SMS body from them and hands it to
 * the messaging app, then records the sale as a row in the local "student" table. onCreate reads
 * the id_act extra into actType (1, 2 or 3) and sets the title; for 3 it turns the fourth field
 * into a numeric mobile-number field. The spinner listener sets typeCode. run re-reads every
 * field, refuses to continue without typeCode, and after the user confirms picks the SMS number
 * and body layout by actType. getbarc starts a ZXing scan, and onActivityResult writes the result
 * into the first empty field. Work only proceeds when AppPrefs.isActivated is true; otherwise a
 * dialog leads to Acount or LoginActivity.
 */
package com.lorbera.sell_copnays_yementelphone.MTN;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbera.sell_copnays_yementelphone.Act_New.ui.login.Acount;
import com.lorbera.sell_copnays_yementelphone.Act_New.ui.login.LoginActivity;
import com.lorbera.sell_copnays_yementelphone.R;
import com.lorbera.sell_copnays_yementelphone.AppPrefs;
import com.lorbera.sell_copnays_yementelphone.sales_reports.Home_User_Hmony;
import com.lorbera.sell_copnays_yementelphone.AppDatabaseHelper;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

public class MTN_Actsim1 extends Activity {
    AutoCompleteTextView moneyInput;
    EditText phoneInput;
    EditText IDANumInput;
    EditText passwordInput;
    EditText TIDANumInput;
    String firstText;
    String secondText;
    String thirdText;
    String fourthText;
    String typeCode;
    String monyText;

    String phoneFieldText;
    String tidaFieldText;
    TextView titleView;

    private String currentDate;
    int actType;
    Bundle extras;


    /**
     * Inserts one row into the "student" table, with each argument going to one column. It opens a
     * new helper on every call and closes it afterwards. The row id returned by insert is not
     * read, so callers learn nothing of the outcome.
     */
    public static void saveRecord(Context ctx, String nameVal, String phoneVal, String amountVal,
                                  String totalVal, String dateVal, String typeVal, String infoVal,
                                  String idVal, String subIdVal) {
        AppDatabaseHelper dbHelper = new AppDatabaseHelper(ctx);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", nameVal);
        values.put("phone", phoneVal);
        values.put("mony", amountVal);
        values.put("total_mony", totalVal);
        values.put("data", dateVal);
        values.put("type", typeVal);
        values.put("info", infoVal);
        values.put("IDA", idVal);
        values.put("TIDA", subIdVal);
        db.insert("student", null, values);
        dbHelper.close();
    }

    /**
     * Opens the messaging app on an "sms:" URI with the body prefilled, so the user still sends
     * the message there. finish then closes this form at once, so pressing back from the messaging
     * app does not return to the typed values.
     */
    public void sendSms(String number, String message) {
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + number));
        sendIntent.putExtra("sms_body", message);
        startActivity(sendIntent);
        Toast.makeText(this, R.string.sendsms, Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Starts the ZXing scanner through IntentIntegrator. The scanned text comes back through
     * onActivityResult below.
     */
    public void getbarc(View v) {
        new IntentIntegrator(this).initiateScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // parseActivityResult returns null for request codes that are not the integrator's, so
            // other results leave the fields alone. Any exception in this block, including one
            // from a null data intent, is caught and ignored.
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            phoneFieldText = phoneInput.getText().toString();
            tidaFieldText = TIDANumInput.getText().toString();
            if (scanResult != null) {
                String result = data.getStringExtra("SCAN_RESULT");
                data.getStringExtra("SCAN_RESULT_FORMAT");
                // Fill order is phone first, then TIDA. If the phone field is empty, the scan goes
                // there; if the phone has text and TIDA is empty, it goes to TIDA; if both have
                // text, the result is dropped.
                if (phoneFieldText.isEmpty()) {
                    phoneInput.setText(result);
                } else if (tidaFieldText.isEmpty()) {
                    TIDANumInput.setText(result);
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mtn__actsim1);

        phoneInput = findViewById(R.id.e1);
        IDANumInput = findViewById(R.id.e2);
        TIDANumInput = findViewById(R.id.e3);
        passwordInput = findViewById(R.id.e4);

        // These reads happen before the user can type, so they only hold the layout's initial
        // text. run reads the fields again before using them.
        firstText = phoneInput.getText().toString();
        secondText = IDANumInput.getText().toString();
        thirdText = TIDANumInput.getText().toString();
        fourthText = passwordInput.getText().toString();

        titleView = findViewById(R.id.Tmenu);
        extras = getIntent().getExtras();
        moneyInput = findViewById(R.id.enr_mony);

        // The activity needs an extras bundle; MTN_menu_actsim supplies id_act 1, 2 or 3. A
        // missing key yields 0, which matches no branch and keeps the layout's title. actType also
        // picks the SMS branch in run.
        actType = extras.getInt("id_act");
        if (actType == 1) {
            titleView.setText("تفعيل شرائح دفع مسبق");
        } else if (actType == 2) {
            titleView.setText("تفعيل شرائح فوترة");
        } else if (actType == 3) {
            titleView.setText("تفعيل شرائح بدل فاقد");
            // For type 3 the fourth field holds a mobile number rather than a password. run places
            // it after the TIDA value in the type-3 SMS body.
            passwordInput.setHint("رقم الجوال");
            passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // Position 0 is only a prompt. If it stays selected, typeCode is never set and run
        // refuses to go on.
        Spinner docSpinner = findViewById(R.id.spinner10);
        String[] docTypes = {"اختر نوع الوثيقة:", "شخصية", "عائلية", "جواز سفر"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                getApplicationContext(),
                android.R.layout.simple_spinner_dropdown_item,
                docTypes
        );
        docSpinner.setAdapter(adapter);
        // Selecting position 0 again after a real choice does not clear typeCode, so the earlier
        // code stays in force.
        docSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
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

        // The current date, stored in the "data" column.
        currentDate = Home_User_Hmony.getCurrentDate();

        InputMethodManager imm = (InputMethodManager) getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open on entry and asks for it on the phone field.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        imm.showSoftInput(phoneInput, InputMethodManager.SHOW_IMPLICIT);
    }

    public void run(View v) {
        AlertDialog.Builder dialogBuilder;
        if (AppPrefs.isActivated(getApplicationContext()) == true) {
            // The fields are read here, before the dialog appears, so edits made while the dialog
            // is showing are not used.
            firstText = phoneInput.getText().toString();
            secondText = IDANumInput.getText().toString();
            thirdText = TIDANumInput.getText().toString();
            fourthText = passwordInput.getText().toString();
            monyText = moneyInput.getText().toString();
            // This check comes before the dialog is built, so the early return shows nothing else.
            if (typeCode == null) {
                Toast.makeText(this, "اختر نوع الوثيقة", Toast.LENGTH_LONG).show();
                return;
            }

            dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle("التأكيد");
            dialogBuilder.setMessage("هل انت متأكد من تنفيذ العملية ؟");
            dialogBuilder.setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                    // matches("") is true only for an empty string, so an empty amount is stored
                    // as "0" and any other text is stored unchanged.
                    if (monyText.matches("")) {
                        monyText = "0";
                    }

                    // Types 1 and 2 send the same body to "1100": phone, IDA, then typeCode joined
                    // directly to TIDA, then the fourth field, separated by "*". For example, with
                    // phone 7, IDA 12, typeCode ش, TIDA 34 and fourth 56, the tail is
                    // "*7*12*ش34*56".
                    if (actType == 1) {
                        sendSms("1100", "جد*" + firstText + "*" + secondText + "*" + typeCode + thirdText + "*" + fourthText);
                        Context appCtx = getApplicationContext();
                        // Argument order places TIDA in name, phone in phone, the amount in mony
                        // and a fixed label in total_mony. It also sets the date in data, "1" in
                        // type, two fixed texts in info and IDA, and an empty TIDA column. All
                        // three types store the same shape.
                        saveRecord(appCtx, thirdText, firstText, monyText, "ام تي ان", currentDate, "1", "مبيعات شرائح", "هامش الارباح", "");
                    } else if (actType == 2) {
                        sendSms("1100", "جد*" + firstText + "*" + secondText + "*" + typeCode + thirdText + "*" + fourthText);
                        Context appCtx = getApplicationContext();
                        saveRecord(appCtx, thirdText, firstText, monyText, "ام تي ان", currentDate, "1", "مبيعات شرائح", "هامش الارباح", "");
                    } else if (actType == 3) {
                        // Type 3 goes to "2200" with a different order: IDA, typeCode plus TIDA,
                        // the fourth field (a mobile number here), an empty slot, then the phone.
                        // With the values above, the tail is "*12*ش34*56**7".
                        sendSms("2200", "تغيير*" + secondText + "*" + typeCode + thirdText + "*" + fourthText + "**" + firstText);
                        Context appCtx = getApplicationContext();
                        saveRecord(appCtx, thirdText, firstText, monyText, "ام تي ان", currentDate, "1", "مبيعات شرائح", "هامش الارباح", "");
                    }
                }
            });
            dialogBuilder.setNegativeButton("تراجع", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // Cancelling closes the whole form, so the typed values are discarded.
                    finish();
                }
            });
        } else if (AppPrefs.isActivated(getApplicationContext())) {
            // Already activated, do nothing
            return;
        } else {
            // Not activated: this dialog replaces the confirmation, and its button leads to the
            // account or login flow.
            dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle("لم يتم تفعيل البرنامج !!");
            dialogBuilder.setIcon(R.drawable.ic_appp);
            dialogBuilder.setMessage("عليك اولا تسجيل الدخول في البرنامج ..ثم قم بتقديم طلب الاشتراك ليتم تفعيل نسختك .. وبعدها تستطيع استخدام كل الخدمات");
            dialogBuilder.setPositiveButton("اشتراك", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    Intent nextIntent;
                    Bundle args;
                    // A stored uid means the user has logged in, so Acount opens. Otherwise
                    // LoginActivity opens. Both receive id_act 1.
                    if (AppPrefs.getUid(getApplicationContext()) != null) {
                        args = new Bundle();
                        args.putInt("id_act", 1);
                        nextIntent = new Intent(getApplicationContext(), Acount.class);
                        nextIntent.putExtras(args);
                        startActivity(nextIntent);
                    } else {
                        args = new Bundle();
                        args.putInt("id_act", 1);
                        nextIntent = new Intent(getApplicationContext(), LoginActivity.class);
                        nextIntent.putExtras(args);
                        startActivity(nextIntent);
                    }
                }
            });
        }

        // Shows whichever builder the branch above prepared.
        dialogBuilder.show();
    }

}
