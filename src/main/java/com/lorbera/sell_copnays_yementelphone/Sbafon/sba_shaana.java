/*
 * Activity for one sale of a phone card: the customer number, card amount and a detail code are
 * entered, built into a dial string and confirmed, then the sale is stored and the dialer opens.
 * onCreate reads the launching intent's extras. "t1" becomes the header, "t2" the dial-string
 * prefix, and "id" the mode that picks the spinner's price list and the dial-string layout. The
 * radio group sets paymentType, and run() reads it to choose between a cash and a credit sale.
 * showConfirmDialog writes the row through saveRecord, then starts ACTION_DIAL and clears the
 * form. getnum opens the contact picker, and onActivityResult passes the picked contact to
 * readContactPhone, which fills the phone field.
 */
package com.lorbera.sell_copnays_yementelphone.Sbafon;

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

import com.lorbera.sell_copnays_yementelphone.AppDatabaseHelper;
import com.lorbera.sell_copnays_yementelphone.ContactCountDbHelper;
import com.lorbera.sell_copnays_yementelphone.ContactItem;
import com.lorbera.sell_copnays_yementelphone.NamePhoneAdapter;
import com.lorbera.sell_copnays_yementelphone.PointsAwarder;
import com.lorbera.sell_copnays_yementelphone.R;
import com.lorbera.sell_copnays_yementelphone.UserNumberDbHelper;
import com.lorbera.sell_copnays_yementelphone.sales_reports.Home_User_Hmony;

import java.util.ArrayList;

/**
 * Most state lives in instance fields filled in onCreate. run(), the dialog listener and resetForm
 * all assume onCreate has already bound every view.
 */
public class sba_shaana extends Activity {
    /**
     * Uri.encode("#") gives "%23". The dial strings end with this encoded form because a raw "#"
     * in a tel: URI would be read as the start of a fragment and cut off.
     */
    final String hashEncoded=Uri.encode("#");
    private String phone;
    /**
     * Set only inside the confirm dialog from the amount text. The locals named quantity in run()
     * shadow this field.
     */
    private int quantity;
    EditText phoneInput;
    EditText amountInput;
    EditText detailInput;
    TextView headerText,subtitleText,paymentLabel;
    String title , subject ;
    String saleDate, selectedName;
    RadioButton cashButton, creditButton;
    String contactName,accountName , amountText;
    AutoCompleteTextView amountSuggest , accountInput ;
    Spinner categorySpinner ;
    private Uri contactUri;
    private String contactId;
    /**
     * The card amount times 11.75, cut to an int and kept as text. run() falls back to it when the
     * amount-suggestion field is empty.
     */
    private String total;
    private String priceText ;
    private String detail;
    /**
     * Read once in onCreate from pinStore. While it is null, each submit stores the detail text as
     * the PIN.
     */
    String savedPin;
    AppDatabaseHelper dbHelper;
    ListView contactsList;
    ArrayList<ContactItem> contactItems;
    private static NamePhoneAdapter namePhoneAdapter;
    private String ussdCode;
    /**
     * Copied from the intent extra "id" in onCreate. 1 and 2 pick a spinner price list, and 1
     * through 5 and 0 pick a branch in run().
     */
    int mode;
    Bundle extras;
    private static final String TAG = sba_shaana.class.getSimpleName();
    /**
     * 0 means no sale type is chosen, 1 means cash and 2 means credit. The radio-group listener
     * sets it, and resetForm puts it back to 0, so the user must pick a type again after each
     * sale.
     */
    int paymentType=0;
    ArrayAdapter nameAdapter;
    ArrayList<String>nameList=new ArrayList<>();
    Animation shakeAnimation;
    ContactsDbHelper pinStore;
String accountId;
    String balanceLabel;
    LinearLayout detailsLayout;


    /**
     * Writes 0 under "switshAD" each time the screen resumes. getnum writes 1 just before it opens
     * the picker, so the flag reads 1 only while the picker is in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = this.getApplicationContext().getSharedPreferences("switshAD", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("switshAD", 0);
        // commit() writes to disk synchronously, so the value is stored before onResume returns.
        editor.commit();
    }

    /**
     * Opens the app database writable and inserts one row into the "student" table. Each argument
     * goes to the column named after it, Date goes to "data" and Mony to "mony". A new helper is
     * made per call, so it can be used from any Context without an open activity.
     */
    public static void saveRecord(Context context , String NAME, String Number,String Mony , String total_mony,String Date,String Type , String Info , String IDA , String TIDA) {
        AppDatabaseHelper helper =new AppDatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", NAME);
        values.put("phone", Number);
        values.put("mony", Mony);
        values.put("total_mony", total_mony);
        values.put("data", Date);
        values.put("type", Type);
        values.put("info", Info);
        values.put("IDA", IDA);
        values.put("TIDA", TIDA);
        // The new row id returned by insert is not read, so the caller learns nothing about the
        // outcome.
        db.insert("student", null, values);
    }

    /**
     * Needs contactUri set by onActivityResult. The first query gets the picked contact's _ID, and
     * the second gets that contact's first mobile-type number. If the contact has no mobile
     * number, selectPhone stays "" and the phone field is left as it was.
     */
    private void readContactPhone() {
        String selectPhone = "";
        Cursor cursor = getContentResolver().query(contactUri,
                new String[]{ContactsContract.Contacts._ID}, null, null, null);
        if (cursor.moveToFirst()) {
            String columnName = ContactsContract.Contacts._ID;
            contactId = cursor.getString(cursor.getColumnIndex(columnName));
        }
        cursor.close();
        Log.d(TAG, "Contact ID: " + contactId);
        cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " +
                        ContactsContract.CommonDataKinds.Phone.TYPE + " = "
                        + ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
                new String[]{contactId}, null);
        if (cursor.moveToFirst()) {
            selectPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
        }
        cursor.close();
        // The character class matches '-', '+', '.', '^', ':', ',' and whitespace. Each one is
        // removed, so "+123 777-123-456" becomes "123777123456".
        String regex = "[-+.^:,\\-\\+\\.\\^:,\\s+-]";
        selectPhone = selectPhone.replaceAll(regex, "");
        // A local number's leading 0 is dropped first, so "0777123456" keeps its nine digits.
        if (selectPhone.startsWith("0")) selectPhone = selectPhone.substring(1);
        // Drop the 3-digit country code from longer numbers
        if(selectPhone.length()>9){
            // Traced: "123777123456" has 12 digits and becomes "777123456". Any length over 9
            // loses its first three characters, so a 10-digit number ends with 7 digits.
            selectPhone=selectPhone.substring(3);

            phoneInput.setText(selectPhone);
        }else if(selectPhone.length()== 9){

            // Exactly nine digits are used as is. Shorter numbers are not written into the field.
            phoneInput.setText(selectPhone);
        }
           Toast.makeText(getApplicationContext(),"يجب كتابة رقم الزبون بدون مفتاح الدولة ويكون = 9 ارقام فقط",Toast.LENGTH_LONG).show();
    }
    /**
     * The mode parameter here is the sale type passed by run() (1 cash, 2 credit), not the
     * activity's mode field, which it shadows. Every value is captured as a final parameter, so
     * the dialog saves what was on screen when it opened, even if fields change before the user
     * confirms.
     */
    private void showConfirmDialog(final int mode, final String amount, final String phone, final String detail, final String accountName, final String ussdCode , final String balanceText) {

        new ContactCountDbHelper(this).getContactCount();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("تأكيد العملية؟");
        // Cash sales show only amount and number. Any other type also shows the account name.
        if(mode==1)
            builder.setMessage("المبلغ = "+amount+"  "+"الرقم = "+ phone);
        else if( mode != 1)
            builder.setMessage("المبلغ = "+amount+"  "+"الرقم = "+ phone+ "        "+"اسم الحساب :"+accountName);
        // Positive Button (تأكيد)
        builder.setPositiveButton("تأكيد", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // savedPin is read once in onCreate and is not reassigned anywhere in this
                // class. While it is null, every confirmation stores the detail text as the PIN.
                if(savedPin == null ){
                    pinStore.savePin(detail);
                }
                // A non-numeric amount is ignored, and quantity keeps its previous value.
                try {
                    quantity=Integer.parseInt(amount);
                }catch(Exception e){}

                if(mode==1)
                {
                    // This is a cash sale. The name column gets a fixed label, total_mony gets a
                    // fixed label, and the date column gets saleDate. saleDate holds the date read
                    // once in onCreate, so every sale made while this screen stays open carries
                    // that same date.
                    saveRecord(getApplicationContext(),"مبيعات نقدية"  , phone ,amount , "سبافون" ,saleDate ,"1","" + headerText.getText().toString(),"1","1" );
                }
                else if (mode==2)

                {
                    // The account status decides what gets saved. Status 2 adds a record under the
                    // typed account name and links it through accountId, the account's id. Status 3
                    // first inserts the name and phone as a new contact, then saves with IDA and TIDA
                    // set to "1". Any other status saves nothing, but the dialer below still opens.
                    int accountStatus = Home_User_Hmony.getAccountStatus(accountName, getApplicationContext());
                    if (accountStatus == 2)

                    {
                        // getIdByName's result is turned into text so it fits the string-typed IDA
                        // and TIDA columns.
                        accountId = "" + dbHelper.getIdByName(accountName);
                        // Reads the field sba_shaana.this.accountName, while the branch test used
                        // the parameter. run() sets both from the same input just before opening
                        // the dialog, so they hold the same text.
                        saveRecord(getApplicationContext(), sba_shaana.this.accountName,phone ,amount,"سبافون",saleDate,"2","" + headerText.getText().toString() , accountId, accountId);
                        showMessage("تم اضافة عملية الى حساب : "+sba_shaana.this.accountName);
                    } else if (accountStatus == 3)
                    {
                        dbHelper.insertContact(accountName , phone);
                        saveRecord(getApplicationContext(),accountName,phone ,amount,"سبافون",saleDate,"2","" + headerText.getText().toString() , "1" , "1");
                        showMessage("تم اضافة حساب جديد ب اسم :"+accountName);
                    }
                }

                // ACTION_DIAL only fills in the dialer, and the user still presses call. This runs
                // after the save for every sale type, including a credit sale whose account status
                // saved nothing.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + ussdCode));
                startActivity(intent);
                // Clearing runs after startActivity, so the form is empty when the user comes back
                // from the dialer.
                resetForm();
            }
        });
        // Negative Button (إلغاء)
        builder.setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing, just close the dialog
            }
        });
        // Create and show the dialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Returns "0" when "sery" was never written, because '0' + "" gives the one-character string
     * "0". The method is static synchronized, so calls are serialized on the class.
     */
    public static synchronized String readSeryPref(Context context)
    {
        String seryPreference = context.getSharedPreferences("sery",Context.MODE_PRIVATE).getString("sery",'0' + "");
        return seryPreference;
    }
    private void showMessage(String message) {
        Toast.makeText(this,message, Toast.LENGTH_LONG).show();
    }
    /**
     * Puts the screen back in its first state: every text field empty, the spinner on its prompt,
     * no sale type chosen, and the account area hidden.
     */
    public void resetForm() {
        phoneInput.setText("");
        amountInput.setText("");
        detailInput.setText("");
        accountInput.setText("");
        amountSuggest.setText("");
        // Position 0 is the prompt, and both spinner listeners ignore it, so the amount field
        // stays empty.
        categorySpinner.setSelection(0);
        cashButton.setChecked(false);
        creditButton.setChecked(false);
        paymentType = 0;
        detailsLayout.setVisibility(View.GONE);
        contactsList.setVisibility(View.GONE);
        accountInput.setVisibility(View.GONE);
    }

    /**
     * Writes 1 under "switshAD" before anything else, which onResume clears later. Without
     * READ_CONTACTS it shows a toast, asks for the permission with request code 1 and returns
     * without opening the picker.
     */
    public void getnum(View view) {
        SharedPreferences sharedPreferences = this.getApplicationContext().getSharedPreferences("switshAD", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("switshAD", 1);
        editor.commit();
        int permissionCheck = ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.READ_CONTACTS);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "الرجاء اعطاء الصلاحيات", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    1);



        } else {
            // Request code 1 must match the check in onActivityResult.
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 1);

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and other request codes fall through, and the phone field keeps its
        // text.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Log.d(TAG, "Response: " + data.toString());
            contactUri = data.getData();
            readContactPhone();
        }
    }
    /**
     * The launching intent must carry strings "t1" and "t2" and an int "id". If either string is
     * missing, toString() on null throws here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sba_shaana);
        extras = getIntent().getExtras();
        title=extras.getString("t1").toString();
        subject=extras.getString("t2").toString();
        mode=extras.getInt("id");
        pinStore = new ContactsDbHelper(this);
        dbHelper = new AppDatabaseHelper(this);
        // Read once, so each record saved while this screen stays open carries this date.
        saleDate=Home_User_Hmony.getCurrentDate();
        shakeAnimation= AnimationUtils.loadAnimation(this,R.anim.shake);
        headerText=findViewById(R.id.t1);
        subtitleText=findViewById(R.id.t2);
        headerText.setText(title);
        phoneInput=findViewById(R.id.e1);
        amountInput=findViewById(R.id.e2);
        detailInput=findViewById(R.id.e3);
        paymentLabel=findViewById(R.id.tenr);
        amountSuggest=findViewById(R.id.enr_mony);
        accountInput= findViewById(R.id.enr);
        new UserNumberDbHelper(this);
        categorySpinner = findViewById(R.id.spinner10);
        // SHOW_FORCED toggles the soft keyboard open, and the following call points it at the
        // phone field.
        InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        imm.showSoftInput(phoneInput, InputMethodManager.SHOW_IMPLICIT);
        savedPin = pinStore.getLastPin();
        // When the "sery" preference is "1", the detail field is prefilled with the last saved
        // PIN, if there is one.
        if(readSeryPref(getApplicationContext()).equals("1")){
            if (savedPin!=null)
                detailInput.setText(savedPin);
        }



        contactsList = findViewById(R.id.listView2);
        contactItems = new ArrayList<>();
        // Stays hidden until the credit radio button is chosen.
        contactsList.setVisibility(View.INVISIBLE);

        // Loads every name from the contacts table into two places: contactItems for the list
        // below and nameList for the account field's suggestions.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String query = "select * from contacts";
        Cursor cursor  = db.rawQuery(query,null);
        // On an empty table moveToFirst leaves the cursor after the last row, so the loop body
        // never runs and both lists stay empty.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            contactName = cursor.getString(cursor.getColumnIndex("name"));
            contactItems.add(new ContactItem(contactName, "", "", ""));

            nameList.add(contactName);
            cursor.moveToNext();
        }
        nameAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, nameList);
        namePhoneAdapter = new NamePhoneAdapter(contactItems,getApplicationContext());
        // A threshold of 1 shows name suggestions after the first typed character.
        accountInput.setThreshold(1);
        accountInput.setAdapter(nameAdapter);
        accountInput.setTextColor(Color.BLACK);

        // Set up the ListView adapter
        contactsList.setAdapter(namePhoneAdapter);

        // Set list item click listener
        contactsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the name from the row's R.id.tv view, so the row layout used by
                // NamePhoneAdapter must contain that id.
                TextView selectedNameTextView = view.findViewById(R.id.tv);
                 selectedName = selectedNameTextView.getText().toString();
                // Update the accountInput with the selected name
                accountInput.setText(selectedName);
            }
        });

        // Mode 1 offers five card amounts. Spinner position n maps to categories[n], so position 3
        // sets both priceText and the amount field to "300". Position 0, which the spinner reports
        // when it first lays out, changes nothing. For modes other than 1 and 2, no adapter is set
        // on the spinner here.
        if (mode == 1) {
            categorySpinner.setVisibility(View.VISIBLE);
            String[] categories = {
                    "اختر فئة الكرت:",
                    "125",
                    "209",
                    "300",
                    "505",
                    "1270"
            };

            ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_sba, categories);
            categorySpinner.setAdapter(categoryAdapter);

            categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 1) {
                        priceText = "125";
                        amountInput.setText(priceText);
                    }
                    if (position == 2) {
                        priceText = "209";
                        amountInput.setText(priceText);
                    }
                    if (position == 3) {
                        priceText = "300";
                        amountInput.setText(priceText);
                    }
                    if (position == 4) {
                        priceText = "505";
                        amountInput.setText(priceText);
                    }
                    if (position == 5) {
                        priceText = "1270";
                        amountInput.setText(priceText);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        else if (mode == 2) {
            // Mode 2 offers eleven amounts in the same position-to-array scheme. Position 1 gives
            // "22" and position 11 gives "1270".
            categorySpinner.setVisibility(View.VISIBLE);
            String[] categories = {
                    "اختر فئة الكرت:",
                    "22",
                    "40",
                    "45",
                    "60",
                    "85",
                    "100",
                    "125",
                    "209",
                    "300",
                    "505",
                    "1270",
            };

            ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_sba, categories);
            categorySpinner.setAdapter(categoryAdapter);

            categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 1) {
                        priceText = "22";
                        amountInput.setText(priceText);
                    }
                    if (position == 2) {
                        priceText = "40";
                        amountInput.setText(priceText);
                    }
                    if (position == 3) {
                        priceText = "45";
                        amountInput.setText(priceText);
                    }
                    if (position == 4) {
                        priceText = "60";
                        amountInput.setText(priceText);
                    }
                    if (position == 5) {
                        priceText = "85";
                        amountInput.setText(priceText);
                    }
                    if (position == 6) {
                        priceText = "100";
                        amountInput.setText(priceText);
                    }
                    if (position == 7) {
                        priceText = "125";
                        amountInput.setText(priceText);
                    }
                    if (position == 8) {
                        priceText = "209";
                        amountInput.setText(priceText);
                    }
                    if (position == 9) {
                        priceText = "300";
                        amountInput.setText(priceText);
                    }
                    if (position == 10) {
                        priceText = "505";
                        amountInput.setText(priceText);
                    }
                    if (position == 11) {
                        priceText = "1270";
                        amountInput.setText(priceText);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }


        // RadioGroup and RadioButtons
        cashButton = findViewById(R.id.radioButton);
        creditButton = findViewById(R.id.radioButton2);
        RadioGroup radioGroup=findViewById(R.id.rg);
        detailsLayout=findViewById(R.id.enrLinearLayout);
        // Cash shows the details area and hides the account list and name field. Credit shows all
        // three, so the user can pick or type an account name.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged (RadioGroup group,int checkedId)
            {
                switch (checkedId) {

                    case R.id.radioButton:
                        paymentType = 1;
                        detailsLayout.setVisibility(View.VISIBLE);
                        contactsList.setVisibility(View.GONE);
                        accountInput.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "تم اختيار البيع:-  " + cashButton.getText().toString(), Toast.LENGTH_LONG).show();
                        paymentLabel.setText("نقدا");
                        break;
                    case R.id.radioButton2:
                        paymentType = 2;
                        detailsLayout.setVisibility(View.VISIBLE);
                        contactsList.setVisibility(View.VISIBLE);
                        accountInput.setVisibility(View.VISIBLE);
                        paymentLabel.setText("اجل ");
                        Toast.makeText(getApplicationContext(), "تم اختيار البيع:-  " + creditButton.getText().toString(), Toast.LENGTH_LONG).show();

                        break;
                }
            }
        });
    }
    @Override
    protected void onDestroy() {

        // Closes the helper that onCreate opened and the dialog listener uses. No confirmation can
        // run once the activity is destroyed.
        dbHelper.close();
        super.onDestroy();

    }


    @Override
    public void onPause() {
        super.onPause();
        ContactCountDbHelper dbHelper = new ContactCountDbHelper(this);
        String count = dbHelper.getContactCount();
    }
    /**
     * Submit handler. It reads the fields, checks that phone, amount and detail are filled,
     * computes total, builds the dial string in the layout the mode needs and opens the confirm
     * dialog with the sale type. Modes 1 to 3 build prefix + amount + "*" + phone + "*" + detail +
     * "%23". Modes 4, 5 and 0 swap amount and detail. A mode outside 0 to 5 matches no branch, and
     * nothing happens.
     */
    public void run(View view) {
        PointsAwarder awarder =new PointsAwarder(getApplicationContext(), 5);
        balanceLabel=("رصيد " + "Sbafon" + " (وحدات)");
        // Looks up the same view onCreate already bound, so the field still points at R.id.enr.
        accountInput=findViewById(R.id.enr);
        accountName = accountInput.getText().toString();
        // The amount shown and saved is this suggestion text. Each branch falls back to the
        // computed total only when it is empty.
        amountText = amountSuggest.getText().toString();
        if (mode != 0) {
            if (mode == 1) {
                subject = extras.getString("t2").toString();
                phone = phoneInput.getText().toString();
                detail = detailInput.getText().toString();
                // In mode 1 the detail is stored as the PIN before the empty-field check, so even
                // an empty detail can be saved.
                if(savedPin == null ){
                    pinStore.savePin(detail);
                }
                priceText = amountInput.getText().toString();
                // Empty text gives 0, but text that is not digits makes parseInt throw. Traced:
                // "125" gives 125 × 11.75 = 1468.75, which is cut to a total of "1468".
                int quantity = priceText.matches("") ? 0 : Integer.parseInt(priceText);
                double conversionRate = 11.75; // السعر
                double mony = quantity * conversionRate;
                amountText = (amountSuggest.getText().toString());
                total = "" + (int) mony;
                // matches("") is true only for an empty string. If any of the three required
                // fields is empty, all three shake and the method returns before a dialog opens.
                if (phone.matches("") || priceText.matches("") || detail.matches("")) {
                    Toast.makeText(this, "املاء مل الحقول !!", Toast.LENGTH_SHORT).show();
                    phoneInput.startAnimation(shakeAnimation);
                    amountInput.startAnimation(shakeAnimation);
                    detailInput.startAnimation(shakeAnimation);
                    return;}
                accountName = accountInput.getText().toString();
                if (amountText.matches("")) {
                    amountText = "" + total;
                }
                // With no sale type chosen, only a reminder toast appears.
                if (paymentType == 0) {
                    Toast.makeText(this, "قم ب اختيار نوع البيع ", Toast.LENGTH_LONG).show();
                } else {
                    if (paymentType == 0)
                        return;
                    else if (paymentType == 1) {
                        // Traced with prefix "S", amount "125", phone "777123456" and detail
                        // "4321": the result is "S125*777123456*4321%23".
                        ussdCode = new StringBuilder().append(subject).append(priceText).append("*").append(phone).append("*").append(detail).append(hashEncoded).toString();
                        // Show confirmation dialog
                        showConfirmDialog(1, amountText, phone, detail, accountName, ussdCode , balanceLabel);
                    } else if (paymentType == 2) {
                        ussdCode = new StringBuilder().append(subject).append(priceText).append("*").append(phone).append("*").append(detail).append(hashEncoded).toString();
                        showConfirmDialog(2, amountText, phone, detail, accountName, ussdCode , balanceLabel);
                    } else if (paymentType == 3) {
                        ussdCode = new StringBuilder().append(subject).append(priceText).append("*").append(phone).append("*").append(detail).append(hashEncoded).toString();
                        showConfirmDialog(3, amountText, phone, detail, accountName, ussdCode , balanceLabel);
                    }
                }
            }
            else if (mode == 2) {
                // Same steps as mode 1, but the PIN is stored only after the empty-field check
                // passes.
                subject = extras.getString("t2").toString();
                phone = phoneInput.getText().toString();
                detail = detailInput.getText().toString();
                priceText = amountInput.getText().toString();
                int quantity = priceText.matches("") ? 0 : Integer.parseInt(priceText);
                double conversionRate = 11.75; // السعر
                double mony = quantity * conversionRate;
                amountText = (amountSuggest.getText().toString());
                total = "" + (int) mony;
                if (phone.matches("") || priceText.matches("") || detail.matches("")) {
                    Toast.makeText(this, "املاء مل الحقول !!", Toast.LENGTH_SHORT).show();
                    phoneInput.startAnimation(shakeAnimation);
                    amountInput.startAnimation(shakeAnimation);
                    detailInput.startAnimation(shakeAnimation);
                    return;
                }if(savedPin == null ){
                    pinStore.savePin(detail);
                }
                if (paymentType == 0) {
                    Toast.makeText(this, "قم ب اختيار نوع البيع ", Toast.LENGTH_LONG).show();
                }
                else {
                    if (paymentType == 0) {
                        return;
                    }
                    // The fallback runs after the sale-type check here. In mode 1 it ran before.
                    if (amountText.matches("")) {
                        amountText = "" + total;
                    }
                    accountName = accountInput.getText().toString();
                    if (paymentType == 1) {
                            ussdCode = new StringBuilder().append(subject).append(priceText).append("*").append(phone).append("*").append(detail).append(hashEncoded).toString();
                            showConfirmDialog(1, amountText, phone, detail, accountName, ussdCode , balanceLabel);
                    } else if (paymentType == 2) {
                            ussdCode = new StringBuilder().append(subject).append(priceText).append("*").append(phone).append("*").append(detail).append(hashEncoded).toString();
                            showConfirmDialog(2, amountText, phone, detail, accountName, ussdCode , balanceLabel);
                    }else if (paymentType == 3) {
                        ussdCode = new StringBuilder().append(subject).append(priceText).append("*").append(phone).append("*").append(detail).append(hashEncoded).toString();
                        showConfirmDialog(3, amountText, phone, detail, accountName, ussdCode , balanceLabel);
                    }
                }
            }
            else if (mode == 3) {
                // Same dial-string layout as modes 1 and 2. The detail is read after total is
                // computed, but it is still checked before use.
                subject = extras.getString("t2").toString();
                phone = phoneInput.getText().toString();
                priceText = amountInput.getText().toString();
                int quantity = priceText.matches("") ? 0 : Integer.parseInt(priceText);
                double conversionRate = 11.75; // السعر
                double mony = quantity * conversionRate;
                amountText = (amountSuggest.getText().toString());
                total = "" + (int) mony;
                detail = detailInput.getText().toString();
                if (phone.matches("") || priceText.matches("") || detail.matches("")) {
                    Toast.makeText(this, "املاء مل الحقول !!", Toast.LENGTH_SHORT).show();
                    phoneInput.startAnimation(shakeAnimation);
                    amountInput.startAnimation(shakeAnimation);
                    detailInput.startAnimation(shakeAnimation);
                    return;
                }if(savedPin == null ){
                    pinStore.savePin(detail);
                }
                if (paymentType == 0) {
                    Toast.makeText(this, "قم ب اختيار نوع البيع ", Toast.LENGTH_LONG).show();
                }
                else {
                    if (paymentType == 0) {
                        return;
                    }
                    if (amountText.matches("")) {
                        amountText = "" + total;
                    }
                    accountName = accountInput.getText().toString();
                    if (paymentType == 1) {
                        ussdCode = new StringBuilder().append(subject).append(priceText).append("*").append(phone).append("*").append(detail).append(hashEncoded).toString();
                        showConfirmDialog(1, amountText, phone, detail, accountName, ussdCode , balanceLabel);
                    } else if (paymentType == 2) {
                            ussdCode = new StringBuilder().append(subject).append(priceText).append("*").append(phone).append("*").append(detail).append(hashEncoded).toString();
                            showConfirmDialog(2, amountText, phone, detail, accountName, ussdCode , balanceLabel);
                    }else if (paymentType == 3) {
                        ussdCode = new StringBuilder().append(subject).append(priceText).append("*").append(phone).append("*").append(detail).append(hashEncoded).toString();
                        showConfirmDialog(3, amountText, phone, detail, accountName, ussdCode , balanceLabel);
                    }
                }
            }
            else if (mode == 4) {
                // This branch does not read the suggestion field again, so amountText keeps the
                // value read at the top of run().
                subject = extras.getString("t2").toString();
                phone = phoneInput.getText().toString();
                priceText = amountInput.getText().toString();
                int quantity = priceText.matches("") ? 0 : Integer.parseInt(priceText);
                double conversionRate = 11.75; // السعر
                double mony = quantity * conversionRate;
                total = "" + (int) mony;
                detail = detailInput.getText().toString();
                if (phone.matches("") || priceText.matches("") || detail.matches("")) {
                    Toast.makeText(this, "املاء مل الحقول !!", Toast.LENGTH_SHORT).show();
                    phoneInput.startAnimation(shakeAnimation);
                    amountInput.startAnimation(shakeAnimation);
                    detailInput.startAnimation(shakeAnimation);
                    return;
                }if(savedPin == null ){
                    pinStore.savePin(detail);
                }
                if (paymentType == 0) {
                    Toast.makeText(this, "قم ب اختيار نوع البيع ", Toast.LENGTH_LONG).show();
                }
                else {
                    if (paymentType == 0) {
                        return;
                    }
                    if (amountText.matches("")) {
                        amountText = "" + total;
                    }
                    accountName = accountInput.getText().toString();

                    if (paymentType == 1) {
                        // Detail comes first and amount last. Traced with the same values:
                        // "S4321*777123456*125%23".
                        ussdCode = new StringBuilder().append(subject).append(detail).append("*").append(phone).append("*").append(priceText).append(hashEncoded).toString();
                        showConfirmDialog(1, amountText, phone, detail, accountName, ussdCode , balanceLabel);
                    } else if (paymentType == 2) {
                            ussdCode = new StringBuilder().append(subject).append(detail).append("*").append(phone).append("*").append(priceText).append(hashEncoded).toString();
                            showConfirmDialog(2 , amountText, phone, detail, accountName, ussdCode , balanceLabel);
                    }else if (paymentType == 3) {
                        ussdCode = new StringBuilder().append(subject).append(detail).append("*").append(phone).append("*").append(priceText).append(hashEncoded).toString();
                        showConfirmDialog(3, amountText, phone, detail, accountName, ussdCode , balanceLabel);
                    }
                }
            }
            else if (mode  == 5) {
                // Same layout and checks as mode 4, but it reads the suggestion field again before
                // the fallback.
                subject = extras.getString("t2").toString();
                phone = phoneInput.getText().toString();
                priceText = amountInput.getText().toString();
                int quantity = priceText.matches("") ? 0 : Integer.parseInt(priceText);
                double conversionRate = 11.75; // السعر
                double mony = quantity * conversionRate;
                amountText = (amountSuggest.getText().toString());
                total = "" + (int) mony;
                detail = detailInput.getText().toString();
                if (phone.matches("") || priceText.matches("") || detail.matches("")) {
                    Toast.makeText(this, "املاء مل الحقول !!", Toast.LENGTH_SHORT).show();
                    phoneInput.startAnimation(shakeAnimation);
                    amountInput.startAnimation(shakeAnimation);
                    detailInput.startAnimation(shakeAnimation);
                    return;
                }if(savedPin == null ){
                    pinStore.savePin(detail);
                }
                if (paymentType == 0) {
                    Toast.makeText(this, "قم ب اختيار نوع البيع ", Toast.LENGTH_LONG).show();
                }
                else {
                    if (paymentType == 0) {
                        return;
                    }
                    if (amountText.matches("")) {
                        amountText = "" + total;
                    }
                    accountName = accountInput.getText().toString();
                    if (paymentType == 1) {
                        ussdCode = new StringBuilder().append(subject).append(detail).append("*").append(phone).append("*").append(priceText).append(hashEncoded).toString();
                        showConfirmDialog(1, amountText, phone, detail, accountName, ussdCode , balanceLabel);
                    } else if (paymentType == 2) {
                            ussdCode = new StringBuilder().append(subject).append(detail).append("*").append(phone).append("*").append(priceText).append(hashEncoded).toString();
                            showConfirmDialog(2 , amountText, phone, detail, accountName, ussdCode , balanceLabel);
                    }else if (paymentType == 3) {
                        ussdCode = new StringBuilder().append(subject).append(detail).append("*").append(phone).append("*").append(priceText).append(hashEncoded).toString();
                        showConfirmDialog(3, amountText, phone, detail, accountName, ussdCode , balanceLabel);
                    }
                }
            }
        } else {
            // Runs only when mode is 0. The PIN is stored before the empty-field check, as in mode
            // 1.
            subject = extras.getString("t2").toString();
            phone = phoneInput.getText().toString();
            priceText = amountInput.getText().toString();
            int quantity = priceText.matches("") ? 0 : Integer.parseInt(priceText);
            double conversionRate = 11.75; // السعر
            double mony = quantity * conversionRate;
            total = "" + (int) mony;
            detail = detailInput.getText().toString();
            accountName = accountInput.getText().toString();
            if(savedPin == null ){
                pinStore.savePin(detail);
            }
            if (phone.matches("") || priceText.matches("") || detail.matches("")) {
                Toast.makeText(this, "املاء مل الحقول !!", Toast.LENGTH_SHORT).show();
                phoneInput.startAnimation(shakeAnimation);
                amountInput.startAnimation(shakeAnimation);
                detailInput.startAnimation(shakeAnimation);
                return;
            }
            // Read again after validation. It holds the same text as the read a few lines above.
            accountName = accountInput.getText().toString();
            if (amountText.matches("")) {
                amountText = "" + total;
            }
            if (paymentType == 0) {
                Toast.makeText(this, "قم ب اختيار نوع البيع ", Toast.LENGTH_LONG).show();
            }else {
                if (paymentType == 0) {
                    return;
                }
                if (paymentType == 1) {

                    // Uses the detail-first layout, as modes 4 and 5 do.
                    ussdCode = new StringBuilder().append(subject).append(detail).append("*").append(phone).append("*").append(priceText).append(hashEncoded).toString();

                    showConfirmDialog(1, amountText, phone, detail, accountName, ussdCode , balanceLabel);
                } else if (paymentType == 2) {
                    // An empty account name shows a warning and stops here, so no dialog opens.
                    if (accountName.matches("")) {
                        Toast.makeText(this, "ادخل أسم الحساب !!", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Only this branch requires an account name before a credit sale can be
                    // confirmed. The numbered modes pass an empty name through to the dialog.
                    ussdCode = new StringBuilder().append(subject).append(detail).append("*").append(phone).append("*").append(priceText).append(hashEncoded).toString();
                    showConfirmDialog(2 , amountText, phone, detail, accountName, ussdCode , balanceLabel);
                }
            }
        }
    }
}
