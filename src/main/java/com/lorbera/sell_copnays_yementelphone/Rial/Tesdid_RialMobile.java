/*
 * Builds payment and query text messages for several services and records each confirmed sale in
 * the local "student" table. The int "id" extra chosen at launch picks the title, the amount list,
 * the message prefix and whether the screen pays or queries. Paying goes run, then
 * showConfirmDialog, then saveStudent and sendSms. Querying goes through run2 straight to sendSms.
 * The user can fill the phone field by picking a contact through getnum, onActivityResult and
 * loadContactPhone, and the "switshAD" preference is set to 1 before the picker opens and back to
 * 0 in onResume.
 */
package com.lorbera.sell_copnays_yementelphone.Rial;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorbera.sell_copnays_yementelphone.R;
import com.lorbera.sell_copnays_yementelphone.YemenMobile.ContactsDbHelper;
import com.lorbera.sell_copnays_yementelphone.NamePhoneAdapter;
import com.lorbera.sell_copnays_yementelphone.sales_reports.Home_User_Hmony;
import com.lorbera.sell_copnays_yementelphone.AppDatabaseHelper;
import com.lorbera.sell_copnays_yementelphone.ContactItem;

import java.util.ArrayList;

public class Tesdid_RialMobile extends Activity {

    String currentDate, lastName, nameText, accountNameText, lastNumber;
    /**
     * Set once in onCreate from the "id" extra and read again by run and run2, so the layout
     * chosen at creation and the message built later stay in step.
     */
    int tesdidType;
    ArrayList<String> contactsNames = new ArrayList<>();
    AutoCompleteTextView accountAutoComplete, totalAmountEditText;
    ArrayAdapter<String> contactsNamesAdapter;

    /**
     * Only types 1 and 5 assign it, so for the other types the spinner gets a null adapter while
     * it is hidden.
     */
    ArrayAdapter<String> amountAdapter;

    EditText smsAmountEditText, phoneNumberEditText, CODEEditText;
    Bundle extras;
    private static final String TAG = Tesdid_RialMobile.class.getSimpleName();
    String mony;
    /**
     * Filled in onCreate with one item per row of the "contacts" table, in cursor order, parallel
     * to contactsNames.
     */
    ArrayList<ContactItem> contactItems;
    LinearLayout enrLinearLayout;
    Animation shakeAnimation;
    TextView titleText;
    private Uri uri;
    private String contactID, code, amount, phoneNumber;
    Button payButton, queryButton;
    private static NamePhoneAdapter customAdapter;
    ListView listOfContactsMobale;
    String accountId = null;
    ContactsDbHelper contactsDbHelper;
    AppDatabaseHelper dbHelper;
    private String msgSms;
    RadioButton radioButton, radioButton2;

    /**
     * Inserts one row into the "student" table. Every value is stored as text exactly as passed;
     * callers put the service label in total_mony and the value of currentDate in data.
     */
    public static void saveStudent(Context context, String name, String phone, String mony, String total_mony, String data,
                                   String type, String info, String IDA, String TIDA) {
        SQLiteDatabase myDB = new AppDatabaseHelper(context).getWritableDatabase();
        ContentValues student = new ContentValues();
        student.put("name", name);
        student.put("phone", phone);
        student.put("mony", mony);
        student.put("total_mony", total_mony);
        student.put("data", data);
        student.put("type", type);
        student.put("info", info);
        student.put("IDA", IDA);
        student.put("TIDA", TIDA);

        myDB.insert("student", null, student);

    }

    /**
     * Resolves the contact in uri to its _ID, takes the first mobile-type number of that contact,
     * strips it down and puts it in the phone field when at least nine characters remain.
     */
    private void loadContactPhone() {
        // uri must already be set by onActivityResult, and contactID keeps its earlier value if
        // this cursor is empty.
        Cursor cursor = getContentResolver().query(uri, new String[]{ContactsContract.Contacts._ID}, null, null, null);
        if (cursor.moveToFirst()) {

            contactID = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
        }

        cursor.close();

        Log.d(TAG, "Contact ID: " + contactID);

        // The ID is bound as a selection argument, while the mobile type is written into the
        // selection as a constant, so numbers of other types are never returned.
        cursor = getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " + ContactsContract.CommonDataKinds.Phone.TYPE + " = " + ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, new String[]{contactID}, null);

        String contactPhone = null;
        if (cursor.moveToFirst()) {
            contactPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

        }

        cursor.close();
        // strips separators, spaces and plus signs from the number
        String regex = "[-+.^:,\\-\\+\\.\\^:,\\s+-]";

        if (contactPhone != null) {
            contactPhone = contactPhone.replaceAll(regex, "");
            // The filter keeps digits, so "+123 456 789 012" becomes "123456789012" (12 digits).
            // Keeping the last 9 characters leaves "456789012", and a 10-digit "0777123456"
            // leaves "777123456".
            if (contactPhone.length() > 9) {
                // drop the leading country code or zero
                contactPhone = contactPhone.substring(contactPhone.length() - 9);
                phoneNumberEditText.setText(contactPhone);
            } else if (contactPhone.length() == 9) {
                // A number of exactly nine characters is used as it is, and a shorter one leaves
                // the field untouched.
                phoneNumberEditText.setText(contactPhone);
            }
        }

        // Shown after every pick, whether or not the field was filled, as a reminder of the
        // nine-digit format.
        Toast.makeText(getApplicationContext(), "يجب كتابة رقم الزبون بدون مفتاح الدولة ويكون = 9 ارقام فقط", Toast.LENGTH_LONG).show();
    }

    /**
     * Asks the user to confirm before anything is saved or sent. stat 1 records a cash sale, stat
     * 2 records a sale against the named account, and info is stored as the row's info column.
     */
    private void showConfirmDialog(final int stat, String amount, final String phone, String code, final String accountName, final String sms, String info) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set title
        alertDialogBuilder.setTitle("تأكيد العملية؟");

        // set dialog message
        if (stat == 1) {

            // The cash message has no account name, because stat 1 never uses one.
            alertDialogBuilder
                    .setMessage("المبلغ = " + amount + "  الرقم = " + phone);
        } else if (stat != 1) {
            alertDialogBuilder
                    .setMessage("المبلغ = " + amount + "  الرقم = " + phone + "        اسم الحساب :" + accountName);
        }

        alertDialogBuilder
                .setPositiveButton("تأكيد", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, close current activity
                        if (lastNumber == null) {
                            // While lastNumber is null the entered code is stored through
                            // contactsDbHelper on every confirmation.
                            contactsDbHelper.saveNumber(code);
                        }

                        switch (stat) {
                            // The cash path records the sale with fixed "1" ids and sends the
                            // composed sms argument.
                            case 1:
                                saveStudent(getApplicationContext(), "مبيعات نقدية", phone, amount, "ريال موبايل", currentDate, "1", info, "1", "1");
                                sendSms("6000", sms);
                                break;
                            case 2:
                                // Only statuses 2 and 3 lead to a saved record, so the account
                                // name must resolve to one of them.
                                switch (Home_User_Hmony.getAccountStatus(accountName, getApplicationContext())) {
                                    case 2:
                                        // The looked-up id is stored in both IDA and TIDA, turned
                                        // into text by concatenation.
                                        accountId = "" + dbHelper.getIdByName(accountName);
                                        saveStudent(getApplicationContext(), accountName, phone, amount, "ريال موبايل", currentDate, "2", info, accountId, accountId);
                                        sendSms("6000", sms);
                                        break;
                                    case 3:
                                        // The account is added to the contacts first, then the
                                        // sale is recorded with the same fixed "1" ids as a cash
                                        // sale.
                                        dbHelper.insertContact(accountName, phone);
                                        saveStudent(getApplicationContext(), accountName, phone, amount, "ريال موبايل", currentDate, "2", info, "1", "1");
                                        sendSms("6000", sms);
                                        showMessage("تم اضافة حساب جديد ب اسم :" + accountName);

                                        break;
                                    default:
                                        // Any other status leaves the dialog without saving,
                                        // without sending and without closing the activity.
                                        return;
                                }
                                break;
                            default:
                                return;
                        }
                        // Reached only after a row is saved and sendSms has run, and sendSms has
                        // already called finish as well.
                        finish();

                    }
                })
                .setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

    }

    /**
     * 0 until a radio button is checked, 1 for the first sale kind and 2 for the account sale
     * kind. run refuses to continue while it is 0.
     */
    int selectionStatus = 0;

    private void showMessage(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Opens a messaging app with the number and body filled in, so the user still sends the text
     * there, and this screen closes right after.
     */
    public void sendSms(String number, String msg) {
        Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + number));
        smsIntent.putExtra("sms_body", msg);
        startActivity(smsIntent);
        Toast.makeText(this, R.string.sendsms, Toast.LENGTH_LONG).show();
        finish();
    }
    /**
     * Opens the contact picker when READ_CONTACTS is granted. When it is not, it only requests the
     * permission and returns without opening the picker.
     */
    public void getnum(View v) {

        SharedPreferences sh = null;
        sh = getApplicationContext().getSharedPreferences("switshAD", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sh.edit();

        // The flag is set to 1 before leaving for the picker, and onResume puts it back to 0 on
        // return.
        editor.putInt("switshAD", 1);
        editor.commit();

        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_CONTACTS) !=
                PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            Toast.makeText(getApplicationContext(), "الرجاء اعطاء الصلاحيات", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(Tesdid_RialMobile.this,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    1);
        } else {
            // Permission has already been granted
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            // Request code 1 must match the check in onActivityResult, or the picked contact is
            // ignored.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, which keeps loadContactPhone from
        // running with a stale or null uri.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Log.d(TAG, "Response: " + data.toString());
            uri = data.getData();
            loadContactPhone();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the launching intent to carry extras, otherwise reading "id" fails. Without an
        // "id" entry the type is 0 and matches no case below.
        setContentView(R.layout.activity_tesdid__rial_mobile);

        extras = getIntent().getExtras();
        tesdidType = extras.getInt("id");
        contactsDbHelper = new ContactsDbHelper(this);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);

        dbHelper = new AppDatabaseHelper(this);
        phoneNumberEditText = findViewById(R.id.e1);
        smsAmountEditText = findViewById(R.id.e2);
        CODEEditText = findViewById(R.id.e3);
        titleText = findViewById(R.id.txi);
        payButton = findViewById(R.id.b1);
        queryButton = findViewById(R.id.b2);

        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
        // Forces the keyboard open on entry, then asks for it on the phone field.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        imm.showSoftInput(phoneNumberEditText, InputMethodManager.SHOW_IMPLICIT);

        // currentDate holds the value of getCurrentDate(), and that is what saveStudent writes
        // into the "data" column.
        currentDate = Home_User_Hmony.getCurrentDate();
        final Spinner spinner = findViewById(R.id.spinner10);
        RadioGroup group = findViewById(R.id.rg);
        // Types 1 and 5 fill the amount spinner, types 4 and 6 hide it, and types 10 to 13 turn
        // the screen into a query form.
        switch (tesdidType) {
            case (1):
                titleText.setText("تسديد يمن موبايل");
                // Index 0 is a prompt, not an amount, which is why the selection listener skips
                // position 0.
                String[] yemenMobileAmounts = new String[]{"اختر فئة المبلغ (ريال):", "235", "470", "705", "940", "1175", "1410", "2585"};
                amountAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, yemenMobileAmounts);
                break;
            case (4):
                titleText.setText("تسديد الهاتف الثابت");
                spinner.setVisibility(View.GONE);
                break;
            case (5):
                titleText.setText("تسديد الانترنت ADSL");
                String[] adslAmounts = new String[]{"اختر فئة المبلغ:", "250",
                        "500", "1000", "1575", "2520", "3150",
                        "4725", "5000", "6000", "6930", "10500",
                        "12500", "15650", "18750", "19000",
                        "26250", "28500",
                        "39375", "39900", "59850"};

                amountAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, adslAmounts);
                break;
            case (6):
                titleText.setText("تحويل رصيد الأكتروني");
                spinner.setVisibility(View.GONE);
                break;
            case (10):
            case (11):
            case (12):
            case (13):
                // Query types swap payButton for queryButton, which calls run2, and hide the amount
                // and sale-type inputs.
                payButton.setVisibility(View.GONE);
                queryButton.setVisibility(View.VISIBLE);
                smsAmountEditText.setVisibility(View.GONE);
                spinner.setVisibility(View.GONE);
                group.setVisibility(View.GONE);

                if (tesdidType == 10) {
                    titleText.setText("الاستعلامات - يمن موبايل");
                    spinner.setVisibility(View.GONE);
                } else if (tesdidType == 11) {
                    titleText.setText("الاستعلامات - الهاتف الثابت");
                    spinner.setVisibility(View.GONE);
                } else if (tesdidType == 12) {
                    titleText.setText("الاستعلامات - الانترنت ADSL");
                    spinner.setVisibility(View.GONE);
                } else if (tesdidType == 13) {
                    titleText.setText("الاستعلامات - رصيد الأكتروني");
                    spinner.setVisibility(View.GONE);
                }
                break;

        }

        spinner.setAdapter(amountAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing an entry copies its text into the amount field, for example "470" for
                // type 1, and the user can still edit it.
                if (position != 0) {
                    amount = spinner.getSelectedItem().toString();
                    smsAmountEditText.setText(amount);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
        dbHelper = new AppDatabaseHelper(this);
        accountAutoComplete = findViewById(R.id.enr);
        totalAmountEditText = findViewById(R.id.enr_mony);
        listOfContactsMobale = findViewById(R.id.listView2);
        contactItems = new ArrayList<>();

        listOfContactsMobale.setVisibility(View.INVISIBLE);

        // Every name in the "contacts" table feeds both the autocomplete suggestions and the
        // tappable list.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor res = db.rawQuery("select * from contacts", null);
        res.moveToFirst();

        while (!res.isAfterLast()) {
            nameText = res.getString(res.getColumnIndex("name"));
            // Only the name is known here, so the other three ContactItem values are empty
            // strings.
            contactItems.add(new ContactItem(nameText, "", "", ""));
            contactsNames.add(nameText);
            res.moveToNext();
        }

        contactsNamesAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, contactsNames);
        customAdapter = new NamePhoneAdapter(contactItems, getApplicationContext());

        // Suggestions appear after one typed character.
        accountAutoComplete.setThreshold(1);
        accountAutoComplete.setAdapter(contactsNamesAdapter);
        accountAutoComplete.setTextColor(Color.BLACK);

        listOfContactsMobale.setAdapter(customAdapter);
        listOfContactsMobale.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long it) {
                // Tapping a row copies that row's name into the account field, so the dialog later
                // receives it as accountName.
                TextView tv = view.findViewById(R.id.tv);
                lastName = tv.getText().toString();
                accountAutoComplete.setText(lastName);
            }
        });

        enrLinearLayout = findViewById(R.id.enrLinearLayout);
        radioButton = findViewById(R.id.radioButton);
        radioButton2 = findViewById(R.id.radioButton2);


        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing the first kind hides the account name input and list, and choosing the
                // second shows them. Both keep enrLinearLayout visible so the total field stays
                // available.
                switch (checkedId) {
                    case (R.id.radioButton):
                        selectionStatus = 1;
                        enrLinearLayout.setVisibility(View.VISIBLE);
                        listOfContactsMobale.setVisibility(View.GONE);
                        accountAutoComplete.setVisibility(View.GONE);

                        Toast.makeText(getApplicationContext(), "تم اختيار البيع:-  " + radioButton.getText().toString(),
                                Toast.LENGTH_LONG).show();
                        break;
                    case (R.id.radioButton2):
                        selectionStatus = 2;
                        enrLinearLayout.setVisibility(View.VISIBLE);
                        listOfContactsMobale.setVisibility(View.VISIBLE);
                        accountAutoComplete.setVisibility(View.VISIBLE);

                        Toast.makeText(getApplicationContext(), "تم اختيار البيع:-  " + radioButton2.getText().toString(),
                                Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes the helper held in dbHelper before the activity goes away.
        dbHelper.close();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sh = null;
        sh = getApplicationContext().getSharedPreferences("switshAD", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sh.edit();

        // Clears the flag set by getnum each time the screen comes back to the foreground.
        editor.putInt("switshAD", 0);
        editor.commit();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    String msgComment;

    /**
     * Validates the three main fields, builds the message for the current type and sale kind, then
     * opens the confirmation dialog.
     */
    public void run(View vm) {
        phoneNumber = phoneNumberEditText.getText().toString();
        amount = smsAmountEditText.getText().toString();
        code = CODEEditText.getText().toString();
        msgComment = titleText.getText().toString();

        // All three fields must be non-empty, and every one of them shakes when any one is
        // missing.
        if (phoneNumber.matches("") || amount.matches("") || code.matches("")) {
            Toast.makeText(this, "املاء مل الحقول !!", Toast.LENGTH_SHORT).show();

            phoneNumberEditText.startAnimation(shakeAnimation);
            smsAmountEditText.startAnimation(shakeAnimation);
            CODEEditText.startAnimation(shakeAnimation);
        } else {
            mony = totalAmountEditText.getText().toString();
            accountNameText = accountAutoComplete.getText().toString();

            // The total falls back to the amount. With amount "470" and an empty total, mony
            // becomes "470". With a total of "500", the dialog and the saved row show 500 while
            // the message carries 470.
            if (mony.matches("")) {
                mony = amount;
            }
            if (selectionStatus == 0) {
                Toast.makeText(this, "قم ب اختيار نوع البيع ", Toast.LENGTH_LONG).show();

            } else {
                if (selectionStatus != 0) {
                    int stat;

                    // Only these types use the sale kind to choose between the two message
                    // layouts.
                    if (tesdidType == 1 || tesdidType == 2 || tesdidType == 3) {
                        switch (selectionStatus) {
                            case (1):
                                stat = 1;
                                // Cash layout with code "1234", amount "470" and phone "777123456"
                                // gives "1234 470 777123456 31 ", trailing space included.
                                msgSms = code + " " + amount + " " + phoneNumber + " " + "31" + " ";
                                break;
                            case (2):
                                stat = 2;
                                if(accountNameText.matches("")){
                                    Toast.makeText(this, "ادخل أسم الحساب !!", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // Account layout puts the same values in another order, "31
                                // 777123456 470 1234", and needs a non-empty account name.
                                msgSms = "31" + " " + phoneNumber + " " + amount + " " + code;

                                break;
                            default:
                                return;
                        }
                    } else if (tesdidType == 4) {
                        // Types 4 to 6 always go the account path, whichever kind was chosen, and
                        // they do not check the account name.
                        stat = 2;
                        msgSms = "51" + " " + phoneNumber + " " + amount + " " + code;

                    } else if (tesdidType == 5) {
                        stat = 2;
                        msgSms = "52" + " " + phoneNumber + " " + amount + " " + code;
                    } else if (tesdidType == 6) {
                        stat = 2;
                        msgSms = "21" + " " + phoneNumber + " " + amount + " " + code;
                    } else {
                        // Any other type returns silently, without a dialog.
                        return;
                    }

                    // The dialog shows and stores mony, while the message text carries amount.
                    showConfirmDialog(stat, mony, phoneNumber, code, accountNameText, msgSms, msgComment);
                }
            }
        }

    }

    /**
     * Builds a query message with no amount and sends it at once, without confirmation or a stored
     * record.
     */
    public void run2(View v) {
        phoneNumber = phoneNumberEditText.getText().toString();
        code = CODEEditText.getText().toString();
        String smsBody;
        // Type 13 skips the field check and omits the phone, so an empty code gives just "61 ".
        if (tesdidType == 13) {
            smsBody = "61 ";
        } else {
            if (phoneNumber.matches("") || code.matches("")) {
                Toast.makeText(this, "املاء مل الحقول !!", Toast.LENGTH_SHORT).show();
                phoneNumberEditText.startAnimation(shakeAnimation);
                CODEEditText.startAnimation(shakeAnimation);
                return;
            }

            if (tesdidType == 10) {
                smsBody = "314 ";
            } else if (tesdidType == 11) {
                smsBody = "510 ";
            } else if (tesdidType == 12) {
                smsBody = "520 ";
            } else {
                return;
            }
            // For type 10 with phone "777123456" and code "1234", the body becomes "314 777123456
            // 1234".
            smsBody += phoneNumber + " ";
        }
       sendSms("6000", smsBody+code);

    }
    /**
     * The keyboard is requested only if the view actually takes focus.
     */
    public void showSoftKeyboard(View view) {
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }


}
