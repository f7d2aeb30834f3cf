/*
 * Lets a seller send mobile credit by building a USSD code from the entered phone, amount and PIN,
 * dialing it, and recording the sale locally. onCreate reads the launch extras: t1 to t4 and the
 * int "id" that picks one of four service layouts. It also loads every account name from the
 * contacts table into an autocomplete box and a list. The radio group sets the static saleType
 * (cash or credit), which run requires before anything else happens. run validates the fields for
 * the current serviceType, builds ussdCode and hands it to showConfirmDialog, whose confirm button
 * saves the PIN, writes a row through insertRecord and places the call. run2 offers a second path
 * for service types 2 to 4 that awards points and dials the fixed t4 code.
 */
package com.lorbera.sell_copnays_yementelphone.MTN;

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

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorbera.sell_copnays_yementelphone.Active_App;
import com.lorbera.sell_copnays_yementelphone.MainActivity;
import com.lorbera.sell_copnays_yementelphone.PointsAwarder;
import com.lorbera.sell_copnays_yementelphone.NamePhoneAdapter;
import com.lorbera.sell_copnays_yementelphone.LicenseChecker;
import com.lorbera.sell_copnays_yementelphone.ContactCountDbHelper;
import com.lorbera.sell_copnays_yementelphone.R;
import com.lorbera.sell_copnays_yementelphone.UserNumberDbHelper;
import com.lorbera.sell_copnays_yementelphone.sales_reports.Home_User_Hmony;
import com.lorbera.sell_copnays_yementelphone.AppDatabaseHelper;
import com.lorbera.sell_copnays_yementelphone.ContactItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MTN_menu_shaan1 extends Activity {

    /**
     * Log tag used by the contact lookup, the picker result and the permission callback.
     */
    private static final String TAG = MTN_menu_shaan1.class.getSimpleName();

    /**
     * Read from the input boxes on each run. amount is also set by the spinner listeners, and for
     * card transfer it is replaced by the computed total.
     */
    private String phone;
    private String amount;
    private String pinCode;
    /**
     * Copied from extras t3 and t2 in onCreate and read again from the extras at the start of each
     * run branch, so the latest launch values are always used.
     */
    String ussdSuffix;
    String ussdPrefix;
    /**
     * Set in the confirm handler to the database id of an existing credit account, then stored in
     * the TIDA column of the sale row.
     */
    String accountId;
    /**
     * Card count text taken from textBox4 in card transfer; it is parsed into cardCount.
     */
    private String cardValue;
    /**
     * Built by run for the current service and sale type, then passed to showConfirmDialog, which
     * dials it as a tel: URI.
     */
    String ussdCode;

    /**
     * Used only by card transfer: cardCount × amountValue gives totalValue, which becomes amount.
     */
    int cardCount;
    int totalValue;
    int amountValue;
    private static int serviceType; // 1 = wholesale, 2 = card transfer, 3 = retail, 4 = basic
    /**
     * One ContactItem per account name in the contacts table, with only the name filled; it backs
     * accountsList through adapter.
     */
    ArrayList<ContactItem> contacts;
    private static NamePhoneAdapter adapter;
    /**
     * The same names feed nameAdapter, which drives the suggestions in nameView.
     */
    ArrayList<String> names;
    ArrayAdapter <String> nameAdapter;
    TextView titleTextView, amountTextView;
    LinearLayout linearLayout;
    LicenseChecker Lcenc;
    /**
     * textBox1 holds the phone, textBox2 the amount or per-card value, textBox3 the PIN and
     * textBox4 the card count.
     */
    EditText textBox1, textBox2, textBox3, textBox4;
    Spinner spinner;
    /**
     * nameView takes the credit account name; moneyInput takes the amount to record, which falls
     * back to amount when left empty.
     */
    AutoCompleteTextView nameView, moneyInput;
    int type = 0;
    String nme = null;
    String num = null;
    /**
     * Holds the last used PIN: onCreate reads it with getLastContact and the confirm handler
     * writes it with saveContact.
     */
    ContactDbHelper store;
    /**
     * Uri.encode turns "#" into "%23", so the closing hash of a USSD code stays in the tel: URI
     * instead of being read as the start of a URI fragment.
     */
    String encodedHash = Uri.encode("#");
    /**
     * Text of the tapped accountsList row, copied into nameView.
     */
    String selectedContact = null;
    UserNumberDbHelper userNumberDb;
    /**
     * Being static, the choice would outlive this activity instance, so onCreate sets it back to
     * 0 and a later instance starts with no choice, as its radio buttons do.
     */
    static int saleType; // 1 = cash, 2 = credit
    /**
     * Null means no PIN has been stored yet; the confirm handler then saves the current PIN.
     * onCreate fills it and, when the "sery" preference is "1", prefills textBox3 with it.
     */
    static String lastSavedPin;
    /**
     * Taken from nameView on each run; a credit sale stops with a toast when it is empty.
     */
    String accountName;
    String creditAmount;
    /**
     * Captured once in onCreate, so every row saved from this screen carries that date.
     */
    String currentDate;
    String referenceCode;
    /**
     * Used as the loop variable while onCreate reads account names.
     */
    String name;
    /**
     * Their labels appear in the toast shown when a sale type is picked.
     */
    RadioButton radioButton, radioButton2;

    /**
     * Opens a writable database from a new AppDatabaseHelper on each call and inserts one row into
     * the "student" table. amount goes to "mony", total to "total_mony", date to "data", saletype
     * to "type", ssId to "info", and IDa and tida to "IDA" and "TIDA". The confirm handler passes
     * a fixed network label as total and the screen title as ssId. The row id returned by insert,
     * which is -1 on failure, is not passed back to the caller.
     */
    public static void insertRecord(Context c, String name, String phone, String amount, String total, String date,
                                    String saletype, String ssId,String IDa, String tida) {
        AppDatabaseHelper databaseHelper = new AppDatabaseHelper(c);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("name", name);
        cv.put("phone", phone);
        cv.put("mony", amount);
        cv.put("total_mony", total);
        cv.put("data", date);
        cv.put("type", saletype);
        cv.put("info", ssId);
        cv.put("IDA", IDa);
        cv.put("TIDA",tida);
        db.insert("student", null, cv);

    }

    /**
     * Runs after the contact picker returns. It first looks up the picked contact's _ID from
     * uriContact, then queries only TYPE_MOBILE numbers for that id. It strips separators and
     * writes the result to textBox1 when at least nine characters remain, so a contact with only
     * non-mobile numbers leaves the box unchanged.
     */
    private void loadContactNumber() {
        // getting contacts ID
        Cursor cursorID = getContentResolver().query(uriContact,
                new String[]{ContactsContract.Contacts._ID},
                null, null, null);

        // When the cursor has no row, contactId keeps whatever value it held before.
        if (cursorID.moveToFirst()) {
            contactId = cursorID.getString(cursorID.getColumnIndex(ContactsContract.Contacts._ID));
        }

        cursorID.close();

        Log.d(TAG, "Contact ID: " + contactId);

        // Using the contact ID now we will get contact phone number
        Cursor cursorPhone = getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},

                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " +
                        ContactsContract.CommonDataKinds.Phone.TYPE + " = " +
                        ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,

                new String[]{contactId},
                null);

        String phoneNumber = null;
        // Only the first matching mobile row is used when the contact has several.
        if (cursorPhone.moveToFirst()) {phoneNumber = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
        }

        cursorPhone.close();

        Log.d(TAG, "Contact Phone Number: " + phoneNumber);
        // the contact has no mobile number
        if (phoneNumber == null) {
            return;
        }
        // The character class removes '-', '+', '.', '^', ':', ',' and whitespace, and the length
        // counts whatever is left. For example, "+123 456-789-012" becomes "123456789012", which
        // is 12 characters.
        long digitCount = phoneNumber.replaceAll("[-+.^:,\\-\\+\\.\\^:,\\s+-]","").length();
        if(digitCount>9) {
            phoneNumber = phoneNumber.replaceAll("[-+.^:,\\-\\+\\.\\^:,\\s+-]","");
            // Any cleaned number longer than 9 characters keeps only its last nine. So the
            // 12-character example keeps "456789012". A number of exactly 9 is kept whole, and one
            // shorter than 9 leaves textBox1 untouched.
            phoneNumber=phoneNumber.substring(phoneNumber.length() - 9);
            textBox1.setText(phoneNumber);
        }
        else if (digitCount==9){
            phoneNumber = phoneNumber.replaceAll("[-+.^:,\\-\\+\\.\\^:,\\s+-]","");
            textBox1.setText(phoneNumber);
        }
    }


    /**
     * Shows the amount and phone, plus the account name for anything but a cash sale. Only the
     * confirm button saves and dials; cancel closes the dialog and leaves the fields and ussdCode
     * as they are. pinCode is used only to store the last PIN.
     */
    private void showConfirmDialog(int SaleType, String amount, String phone, String pinCode, String accountName,
                                   String ussdCode, String referenceCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Set the dialog title
        builder.setTitle("تأكيد العملية؟");

        // Set the dialog message
        if (SaleType == 1) {
            builder.setMessage("المبلغ = " + amount + "  الرقم = " + phone);
        } else if(SaleType != 1) {
            builder.setMessage("المبلغ = " + amount + "  الرقم = " + phone+"        اسم الحساب :"+accountName);
        }

        // Set the positive button and its click listener
            builder.setPositiveButton("تأكيد", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Nothing is saved until CALL_PHONE is granted. The request does not wait for
                    // the user, so a first-time grant needs another confirm, which then records
                    // the sale once.
                    if (!checkCallPermission()) {
                        return;
                    }
                    // lastSavedPin is not updated here, so while it stays null each confirm on
                    // this screen saves the PIN again.
                    if (lastSavedPin == null) {
                        store.saveContact(pinCode);
                    }

                    // A cash row uses a fixed general-cash-sales name, the amount passed in, the
                    // title text as info, and "1" for both IDA and TIDA.
                    if (SaleType==1) {
                        insertRecord(getApplicationContext(),"مبيعات نقدية عامة",phone,amount,"ام تي ان",currentDate,
                                "1",""+ titleTextView.getText().toString(),"1","1");
                    } else if (SaleType==2) {
                        //****************************************Add to debit in DataBase account*************************************************************************************************
                        int accountStatus = Home_User_Hmony.getAccountStatus(accountName, getApplicationContext());

                        // Status 2 adds the sale to an existing account and stores the account's
                        // id as TIDA. Status 3 first inserts the account into contacts, then
                        // records the sale with TIDA "1".
                        if (accountStatus == 2) {
                            // The account id comes from getIdByName and is stored as text in TIDA,
                            // and IDA is left empty.
                            accountId = "" + database.getIdByName(accountName);
                            insertRecord(getApplicationContext(),MTN_menu_shaan1.this.accountName,phone,amount,"ام تي ان",currentDate,
                                    "2",""+ titleTextView.getText().toString(),"",accountId);

                            String info = "تم اضافة عملية الى حساب : " + MTN_menu_shaan1.this.accountName;
                            showToast(info);
                        } else if (accountStatus == 3) {
                            // The new account is written to the contacts table, but names and
                            // contacts in memory are not updated, so it appears in the suggestions
                            // only after the next onCreate.
                            database.insertContact(accountName, phone);
                            insertRecord(getApplicationContext(),accountName,phone,amount,"ام تي ان",currentDate,
                                    "2",""+ titleTextView.getText().toString(),"","1");

                            String info = "تم اضافة حساب جديد ب اسم :" + accountName;
                            showToast(info);
                        }
                    }

                    // The permission was checked before anything was saved, so this finds it
                    // granted.
                    checkCallPermission();
                    // ACTION_CALL places the call directly rather than opening the dialer, and it
                    // needs CALL_PHONE. That is why the grant is checked again just before
                    // startActivity.
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + ussdCode));
                    int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE);

                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }

                    startActivity(callIntent);

                    // Runs only after the call intent has started. It clears the phone, amount and
                    // PIN boxes, while the card count, account name and credit amount keep their
                    // text.
                    clearInputFields();
                }
            });

        // Set the negative button and its click listener
        builder.setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // Create and show the dialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Reads the "sery" key from the "sery" preferences file and defaults to "0". onCreate prefills
     * the PIN only when this returns "1".
     */
    public static synchronized String getSeryValue(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("sery", Context.MODE_PRIVATE);
        return prefs.getString("sery", "0");
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
    int type2 = 0;
    /**
     * Returns true only when CALL_PHONE is already granted. Otherwise it starts the system
     * request, which does not wait for the user, and returns false, so callers must stop and let
     * the user try again.
     */
    public boolean checkCallPermission() {
        final String permission = Manifest.permission.CALL_PHONE;
        int permissionState = ContextCompat.checkSelfPermission(this, permission);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(permission);
        }

        // The request code must be REQUEST_CALL_PHONE, since that is the only case
        // onRequestPermissionsResult handles.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(
                    this,
                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    REQUEST_CALL_PHONE
            );

            return false;
        }

        return true;
    }

    /**
     * Empties the phone, amount and PIN boxes after a call has been placed.
     */
    public void clearInputFields() {
        textBox1.setText("");
        textBox2.setText("");
        textBox3.setText("");
    }

    /**
     * Set by loadContactNumber from the picked contact and used as the selection argument of the
     * phone query.
     */
    private String contactId;

    /**
     * Opens the system contact picker only when READ_CONTACTS is granted. Otherwise it requests
     * the permission with code 1. onRequestPermissionsResult handles only REQUEST_CALL_PHONE, so
     * after granting, the user must tap again to open the picker.
     */
    public void getnum(View view) {
        int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CONTACTS);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "الرجاء اعطاء الصلاحيات", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
        } else {
            Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(i, SELECT_CONTACT_REQUEST);
        }
    }

    /**
     * Both buttons share one listener, so a caller that needs different actions must check which
     * on its own.
     */
    public void showPermissionDialog(String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("موافق", listener)
                .setNegativeButton("تراجع", listener)
                .create()
                .show();
    }

    /**
     * REQUEST_CALL_PHONE matches the permission callback; SELECT_CONTACT_REQUEST matches the
     * picker result in onActivityResult.
     */
    private static final int REQUEST_CALL_PHONE = 2, SELECT_CONTACT_REQUEST = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks or other request codes are ignored, so textBox1 keeps its text.
        if ((requestCode == SELECT_CONTACT_REQUEST) && (resultCode == RESULT_OK)) {
            Log.d(TAG, "Response: " + data.toString());
            uriContact = data.getData();

            loadContactNumber();
        }
    }

    private Uri uriContact;
    AppDatabaseHelper database;
    Animation shake;
    String titleText, extraCode;
    Bundle extras;
    ListView accountsList;

    /**
     * The launching intent must carry string extras t1 to t4; a missing one makes the toString
     * call throw before the layout is ready. serviceType then chooses the title and which inputs
     * are visible.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mtn_menu_shaan1);
        extras = getIntent().getExtras();
        titleText = extras.getString("t1").toString();
        ussdPrefix = extras.getString("t2").toString();
        ussdSuffix = extras.getString("t3").toString();
        extraCode = extras.getString("t4").toString();
        // getInt returns 0 when "id" is absent, and 0 matches no branch in onCreate, run or run2.
        serviceType = extras.getInt("id");
        saleType = 0;
        database = new AppDatabaseHelper(this);
        Lcenc = new LicenseChecker(this);

        store = new ContactDbHelper(this);

        shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        userNumberDb = new UserNumberDbHelper(this);
        currentDate = Home_User_Hmony.getCurrentDate();

        titleTextView = findViewById(R.id.Tmenu);

        textBox1 = findViewById(R.id.e1);
        textBox2 = findViewById(R.id.e2);

        textBox3 = findViewById(R.id.e3);
        textBox4 = findViewById(R.id.e4);
        spinner = findViewById(R.id.spinner10);
        nameView = findViewById(R.id.enr);
        moneyInput = findViewById(R.id.enr_mony);
        lastSavedPin = store.getLastContact();
        userNumberDb = new UserNumberDbHelper(this);

        // The saved PIN is put into textBox3 only when the preference is "1" and a PIN has been
        // stored.
        if(getSeryValue(getApplicationContext()).equals("1")) {
            if(!(lastSavedPin==null)) {
                textBox3.setText(lastSavedPin);
            }
        }
        amountTextView = findViewById(R.id.tenr);
        //DataList
        accountsList = findViewById(R.id.listView2);
        contacts = new ArrayList<>();
        // Forces the soft keyboard open and asks for input on textBox1, so the phone number can be
        // typed at once.
        InputMethodManager imm = (InputMethodManager) this.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        imm.showSoftInput( textBox1, InputMethodManager.SHOW_IMPLICIT);
        lastSavedPin = store.getLastContact();
        // The account list stays hidden until the credit option is chosen.
        accountsList.setVisibility(View.INVISIBLE);
        // Reads every row of the contacts table. With no rows, moveToFirst leaves the cursor after
        // the last row, the loop is skipped, and both lists stay empty.
        Cursor cr = database.getReadableDatabase().rawQuery("select * from contacts",null);
        cr.moveToFirst();
        names = new ArrayList<>();
        while(!cr.isAfterLast()){
            name  = cr.getString(cr.getColumnIndex("name"));

            contacts.add(new ContactItem(name,"","",""));
            names.add(name);
            cr.moveToNext();
        }

        adapter = new NamePhoneAdapter(contacts,getApplicationContext());

        nameAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
        // A threshold of 1 shows name suggestions after the first typed character.
        nameView.setThreshold(1);
        nameView.setAdapter(nameAdapter);
        nameView.setTextColor(Color.BLACK);
        accountsList.setAdapter(adapter);
        // A tap copies the row's R.id.tv text into nameView. It does not change saleType, so the
        // credit option must still be selected.
        accountsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView textView = view.findViewById(R.id.tv);
                selectedContact = textView.getText().toString();
                nameView.setText(selectedContact);
            }
        });

        radioButton = findViewById(R.id.radioButton);
        radioButton2 = findViewById(R.id.radioButton2);
        RadioGroup saleTypeGroup = findViewById(R.id.rg);
        linearLayout = findViewById(R.id.enrLinearLayout);
        // Picking an option sets saleType, which run requires to be non-zero. Cash shows
        // linearLayout but hides the account list and name box; credit shows all three and labels
        // the amount row as deferred.
        saleTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioButton:
                        saleType = 1;
                        linearLayout.setVisibility(View.VISIBLE);
                        accountsList.setVisibility(View.GONE);
                        nameView.setVisibility(View.GONE);

                        String sel = "تم اختيار البيع:-  "+
                                radioButton.getText().toString();
                        Toast.makeText(getApplicationContext(),sel,Toast.LENGTH_LONG).show();

                        amountTextView.setText("نقدا");
                        break;
                    case R.id.radioButton2:
                        saleType = 2;
                        linearLayout.setVisibility(View.VISIBLE);
                        accountsList.setVisibility(View.VISIBLE);
                        nameView.setVisibility(View.VISIBLE);
                        amountTextView.setText("اجل ");
                        String sel2 = "تم اختيار البيع:-  "+
                                radioButton2.getText().toString();
                        Toast.makeText(getApplicationContext(),sel2,Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }
        });

        // Sets up the inputs for each service. Type 1 shows the PIN box, type 2 the card count box
        // and spinner, type 3 the spinner, and type 4 hides the PIN, card count and spinner. Views
        // that are not touched keep their layout visibility.
        if (serviceType == 1) {
            titleTextView.setText("الشاحن الفوري جملة");
            textBox3.setVisibility(View.VISIBLE);
        } else if (serviceType == 2) {
            titleTextView.setText("الشاحن الذكي تحويل كروت");
            textBox4.setVisibility(View.VISIBLE);
            spinner.setVisibility(View.VISIBLE);
            // Position 0 is a prompt and changes nothing, so the first selection made when the
            // adapter is set leaves textBox2 as it is. Positions 1 to 8 copy the matching value
            // into amount and textBox2, where card transfer treats it as the value of one card.
            String items[] ={"اختر فئة الكرت:","410","575","830","1000","1250","2500","5000","10000"};
            ArrayAdapter <String> spinnerAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_mtn, items);
            spinner.setAdapter(spinnerAdapter);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 1) {
                        amount = "410";
                        textBox2.setText(amount);
                    }
                    if (position == 2) {
                        amount = "575";
                        textBox2.setText(amount);
                    }
                    if (position == 3) {
                        amount = "830";
                        textBox2.setText(amount);
                    }
                    if (position == 4) {
                        amount = "1000";
                        textBox2.setText(amount);
                    }
                    if (position == 5) {
                        amount = "1250";
                        textBox2.setText(amount);
                    }
                    if (position == 6) {
                        amount = "2500";
                        textBox2.setText(amount);
                    }
                    if (position == 7) {
                        amount = "5000";
                        textBox2.setText(amount);
                    }
                    if (position == 8) {
                        amount = "10000";
                        textBox2.setText(amount);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

        } else if (serviceType == 3) {
            titleTextView.setText("الشاحن الفوري تجزئة");
            spinner.setVisibility(View.VISIBLE);
            // Same list as card transfer, but here the chosen value is the sale amount itself.
            String items[] ={"اختر فئة الكرت:","410","575","830","1000","1250","2500","5000","10000"};
            ArrayAdapter <String> spinnerAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_mtn, items);
            spinner.setAdapter(spinnerAdapter);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 1) {
                        amount = "410";
                        textBox2.setText(amount);
                    }
                    if (position == 2) {
                        amount = "575";
                        textBox2.setText(amount);
                    }
                    if (position == 3) {
                        amount = "830";
                        textBox2.setText(amount);
                    }
                    if (position == 4) {
                        amount = "1000";
                        textBox2.setText(amount);
                    }
                    if (position == 5) {
                        amount = "1250";
                        textBox2.setText(amount);
                    }
                    if (position == 6) {
                        amount = "2500";
                        textBox2.setText(amount);
                    }
                    if (position == 7) {
                        amount = "5000";
                        textBox2.setText(amount);
                    }
                    if (position == 8) {
                        amount = "10000";
                        textBox2.setText(amount);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

        } else if (serviceType == 4) {
            titleTextView.setText("الشاحن الاساسي ");
            textBox4.setVisibility(View.GONE);
            textBox3.setVisibility(View.GONE);
            spinner.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the AppDatabaseHelper opened in onCreate. insertRecord opens its own helpers, which
     * this does not close.
     */
    @Override
    protected void onDestroy() {
        database.close();
        super.onDestroy();
        finish();
    }

    /**
     * Only the call-permission request is handled. CALL_PHONE starts as granted in the map and is
     * overwritten by the real result, so an empty result array (an interrupted request) shows
     * nothing. If it was denied and the system allows a rationale, a dialog offers to ask again
     * (positive) or to close the screen (negative). A denial with no rationale allowed shows
     * nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d(TAG, "Permission callback called-------");
        switch (requestCode) {
            case REQUEST_CALL_PHONE: {
                Map<String, Integer> perms = new HashMap<>();

                perms.put(Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_GRANTED);

                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);

                    if (perms.get(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                            showPermissionDialog("يجب السماح للتطبيق للوصول الى الهاتف ",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    checkCallPermission();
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
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Main send button. When MainActivity reports phone id "0", it only offers the activation
     * screen. Otherwise, for the current serviceType, it reads the fields, checks the required
     * ones and that a sale type is chosen, defaults creditAmount to amount, builds ussdCode and
     * opens the confirm dialog. A credit sale also needs an account name.
     */
    public void run(View view) {
        if (lastSavedPin == null) {
            store.saveContact(pinCode);
        }
        if (MainActivity.getPhoneId(this).equals("0")) {
            try {
                // The listener ignores which, so both dialog buttons open Active_App. If showing
                // the dialog throws, Active_App is started directly.
                showPermissionDialog("البرنامج غير مفعل . قم ب الأشتراك الان ",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(getApplicationContext(), Active_App.class);
                                startActivity(intent);
                            }
                        });
            } catch (Exception ignored) {
                startActivity(new Intent(MTN_menu_shaan1.this, Active_App.class));
            }
        } else {
            if (serviceType == 1) {
                ussdPrefix = extras.getString("t2").toString();
                ussdSuffix = extras.getString("t3").toString();
                phone = textBox1.getText().toString();
                amount = textBox2.getText().toString();
                pinCode = textBox3.getText().toString();
                accountName = nameView.getText().toString();
                creditAmount = moneyInput.getText().toString();

                // matches("") is true only for an empty string, so a field holding just spaces
                // passes this check.
                if (phone.matches("") || amount.matches("") || pinCode.matches("")) {
                    String error = "املاء مل الحقول !!";
                    Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
                    textBox1.startAnimation(shake);
                    textBox2.startAnimation(shake);
                    textBox3.startAnimation(shake);

                    return;

                } else {
                    int price = Integer.parseInt(amount);
                    // Wholesale needs at least 5000. For example, 4999 stops with a toast, while
                    // 5000 goes on to the sale type check.
                    if (price < 5000) {
                       Toast t = Toast.makeText(this, "اقل مبلغ تحويل للجملة 5000 ريال ", Toast.LENGTH_LONG);
                        t.show();
                        return;
                    } else if (price >= 5000) {
                        if(saleType==0){
                            Toast t = Toast.makeText(this, "قم ب اختيار نوع البيع ", Toast.LENGTH_LONG);
                            t.show();
                            return;
                        }
                        else if(!(saleType==0)){
                            // The recorded amount is optional. With amount 6000 and moneyInput
                            // empty, 6000 is recorded; with moneyInput "6500", 6500 is recorded
                            // while the USSD code still sends 6000.
                            if(creditAmount.matches("")) {
                                creditAmount = amount;
                            }
                            if(saleType==1) {
                                // Wholesale layout is ussdPrefix + phone + "*" + amount + "*" +
                                // pinCode + ussdSuffix + "%23". For example, phone "P", amount
                                // "6000" and PIN "K" give ussdPrefix + "P*6000*K" + ussdSuffix
                                // + "%23".
                                ussdCode = ussdPrefix + phone + "*" + amount + "*" + pinCode + ussdSuffix + encodedHash;


                                showConfirmDialog(1,creditAmount,phone,pinCode,accountName,ussdCode,referenceCode);
                            }
                            else if (saleType==2) {
                                if(accountName.matches("")) {
                                    Toast.makeText(this, "ادخل أسم الحساب !!", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                // A credit wholesale uses the same USSD layout as cash; only the
                                // row written on confirm differs.
                                ussdCode = ussdPrefix + phone + "*" + amount + "*" + pinCode + ussdSuffix + encodedHash;
                                showConfirmDialog(2,creditAmount,phone,pinCode,accountName,ussdCode,referenceCode);

                            }
                        }
                    }
                }

            } else if (serviceType == 2) {
                ussdPrefix = extras.getString("t2").toString();

                ussdSuffix = extras.getString("t3").toString();
                phone = textBox1.getText().toString();
                amount = textBox2.getText().toString();
                pinCode = textBox3.getText().toString();
                cardValue = textBox4.getText().toString();
                creditAmount = moneyInput.getText().toString();
                accountName = nameView.getText().toString();

                // Card transfer requires the phone, card count and PIN. The per-card value in
                // textBox2 is checked only through the parse below.
                if (phone.matches("") || cardValue.matches("") || pinCode.matches("")) {
                    String error = "املاء مل الحقول !!";
                    Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
                    textBox1.startAnimation(shake);
                    textBox4.startAnimation(shake);
                    textBox3.startAnimation(shake);

                    return;

                } else {
                    try {
                        cardCount = Integer.parseInt(cardValue);
                        amountValue = Integer.parseInt(textBox2.getText().toString());
                        // The total is count × denomination. For example, 3 cards at 575 gives
                        // amount "1725". If either parse fails, the toast is shown and nothing
                        // more happens.
                        totalValue = (cardCount * amountValue);
                        amount = String.valueOf(totalValue);
                    } catch (Exception ignored) {
                        showToast("خطا في جمع عدد الكروت");
                        return;
                    }
                    if (saleType==0) {
                        Toast t = Toast.makeText(this, "قم ب اختيار نوع البيع ", Toast.LENGTH_LONG);
                        t.show();
                        return;
                    }
                    else if( !(saleType==0)){
                        if(creditAmount.matches("")) {
                            creditAmount = amount;
                        }

                        String ve = "1";
                        // Card transfer ignores ussdPrefix and ussdSuffix and uses a fixed
                        // prefix with a fixed "1" field between amount and PIN.
                        ussdCode = "*131*6*" + phone + "*" + amount + "*" +  ve + "*"+ pinCode + encodedHash;

                        if (saleType == 1) {
                            // A cash card transfer records the computed total, while a credit one
                            // records creditAmount, which defaults to that total.
                            showConfirmDialog(1, amount, phone, pinCode, accountName, ussdCode, referenceCode);
                        }
                        else if (saleType == 2) {
                            if(accountName.matches("")) {
                                Toast.makeText(this, "ادخل أسم الحساب !!", Toast.LENGTH_LONG).show();
                                return;
                            }
                            showConfirmDialog(2,creditAmount,phone,pinCode,accountName,ussdCode,referenceCode);
                        }
                    }

                }
            } else if (serviceType == 3) {
                ussdPrefix = extras.getString("t2").toString();
                ussdSuffix = extras.getString("t3").toString();
                phone = textBox1.getText().toString();
                pinCode = textBox3.getText().toString();
                amount = textBox2.getText().toString();
                accountName = nameView.getText().toString();
                creditAmount = moneyInput.getText().toString();

                encodedHash = Uri.encode("#");
                if (phone.matches("") || amount.matches("") || pinCode.matches("")) {
                    String error = "املاء مل الحقول !!";
                    Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
                    textBox1.startAnimation(shake);
                    textBox3.startAnimation(shake);
                    return;

                } else {

                    if (saleType==0) {
                        Toast t = Toast.makeText(this, "قم ب اختيار نوع البيع ", Toast.LENGTH_LONG);
                        t.show();
                        return;
                    }
                    else if( !(saleType==0)) {
                        if(creditAmount.matches("")) {
                            creditAmount = amount;
                        }

                        if (saleType == 1) {
                            // Retail puts the amount before the phone: ussdPrefix + amount + "*" +
                            // phone + "*" + pinCode + ussdSuffix + "%23". For example, amount
                            // "1000", phone "P" and PIN "K" give ussdPrefix + "1000*P*K" +
                            // ussdSuffix + "%23".
                            ussdCode = ussdPrefix + amount + "*" + phone + "*" + pinCode + ussdSuffix + encodedHash;
                            showConfirmDialog(1,amount,phone,pinCode,accountName,ussdCode,referenceCode);
                        } else if (saleType == 2) {
                            if(accountName.matches("")) {
                                Toast.makeText(this, "ادخل أسم الحساب !!", Toast.LENGTH_LONG).show();
                                return;
                            }
                            ussdCode = ussdPrefix + amount + "*" + phone + "*" + pinCode + ussdSuffix + encodedHash;
                            showConfirmDialog(2,creditAmount,phone,pinCode,accountName,ussdCode,referenceCode);

                        }
                    }
                }
            } else if (serviceType == 4) {

                ussdPrefix = extras.getString("t2").toString();
                ussdSuffix = extras.getString("t3").toString();
                phone = textBox1.getText().toString();
                amount = textBox2.getText().toString();
                accountName = nameView.getText().toString();
                creditAmount = moneyInput.getText().toString();

                // The basic service asks only for phone and amount; no PIN is read in this branch.
                if (phone.matches("") || amount.matches("")) {
                    String error = "املاء مل الحقول !!";
                    Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
                    textBox1.startAnimation(shake);
                    textBox2.startAnimation(shake);

                    return;

                } else {
                    if (saleType==0) {
                        Toast t = Toast.makeText(this, "قم ب اختيار نوع البيع ", Toast.LENGTH_LONG);
                        t.show();
                        return;
                    }
                    else if( !(saleType==0)) {
                        if(creditAmount.matches("")) {
                            creditAmount = amount;
                        }
                        if (saleType == 1) {
                            // Basic layout is ussdPrefix + phone + "*" + amount + "%23". For
                            // example, phone "P" and amount "500" give ussdPrefix + "P*500%23".
                            ussdCode = ussdPrefix + phone + "*" + amount + encodedHash;

                            showConfirmDialog(1,amount,phone,pinCode,accountName,ussdCode,referenceCode);
                        } else if (saleType == 2) {
                            if(accountName.matches("")) {
                                String error1 = "ادخل أسم الحساب !!";
                                Toast.makeText(this, error1, Toast.LENGTH_LONG).show();
                                return;
                            }
                            ussdCode = ussdPrefix + phone + "*" + amount + encodedHash;
                            showConfirmDialog(2, creditAmount, phone, pinCode, accountName, ussdCode, referenceCode);
                        }
                    }

                }
            }
        }
    }
    /**
     * Second button, for service types 2 to 4 only; type 1 does nothing. It shows the amount and
     * phone fields as last set by run or the spinners, which may be null. On confirm it awards 5
     * points and opens the t4 code followed by "%23". No sale row is written on this path.
     */
    public void run2(View view) {
       ContactCountDbHelper c = new ContactCountDbHelper(this);
        if (serviceType == 2) {
            extraCode = extras.getString("t4").toString();
            String encodedHash = Uri.encode("#");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Set the dialog title
            builder.setTitle("تأكيد العملية؟");

            // Set the dialog message

            builder.setMessage("المبلغ = " + amount + "  الرقم = " + phone);


            // Set the positive button and its click listener
            builder.setPositiveButton("تأكيد", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Points are awarded before dialing, so they are given even when starting the
                    // call fails.
                    new PointsAwarder(getApplicationContext(), 5);
                    String contactCount = c.getContactCount();
                    try {
                        Intent intent;
                        // Only a count of "1" places the call directly with ACTION_CALL; any other
                        // value opens the dialer with the code filled in. A failure to start
                        // either intent is caught and ignored.
                        if (contactCount.equals("1")) {
                            intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + extraCode + encodedHash));
                        } else {
                            intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + extraCode + encodedHash));
                        }
                        startActivity(intent);
                    } catch (Exception ignored) {
                    }
                }

            });
            // Set the negative button and its click listener
            builder.setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            // Create and show the dialog
            AlertDialog dialog = builder.create();
            dialog.show();

        }
        else if (serviceType == 3) {
            extraCode = extras.getString("t4").toString();
            String encodedHash = Uri.encode("#");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Set the dialog title
            builder.setTitle("تأكيد العملية؟");

            // Set the dialog message
            builder.setMessage("المبلغ = " + amount + "  الرقم = " + phone);


            // Set the positive button and its click listener
            builder.setPositiveButton("تأكيد", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // ACTION_DIAL only fills in the dialer, so this path needs no CALL_PHONE
                    // permission and the user places the call.
                    new PointsAwarder(getApplicationContext(), 5);
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + extraCode + encodedHash));
                    startActivity(intent);
                }
            });

            // Set the negative button and its click listener
            builder.setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            // Create and show the dialog
            AlertDialog dialog = builder.create();
            dialog.show();
        }
        else if (serviceType == 4) {
            extraCode = extras.getString("t4").toString();
            String encodedHash = Uri.encode("#");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Set the dialog title
            builder.setTitle("تأكيد العملية؟");

            // Set the dialog message
            builder.setMessage("المبلغ = " + amount + "  الرقم = " + phone);


            // Set the positive button and its click listener
            builder.setPositiveButton("تأكيد", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Same as the retail path: 5 points are awarded, then the dialer opens with
                    // the t4 code and "%23".
                    new PointsAwarder(getApplicationContext(), 5);
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + extraCode + encodedHash));
                    startActivity(intent);
                }
            });

            // Set the negative button and its click listener
            builder.setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            // Create and show the dialog
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }


}
