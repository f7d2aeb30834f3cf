/*
 * Runs one sale of a product on a single screen. onCreate reads the product name, price, amount
 * and item id from the intent extras, prefills the stored PIN, and loads account names from the
 * sales database into an autocomplete field and a list. The radio group sets saleType, then runsh
 * checks activation and the inputs, works out the amount and builds the USSD code. confirmSale
 * shows a dialog whose confirm button saves the PIN, writes a record and opens the dialer. getnum
 * and onActivityResult fill the phone field from a picked device contact.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorbera.sell_copnays_yementelphone.Active_App;
import com.lorbera.sell_copnays_yementelphone.MainActivity;
import com.lorbera.sell_copnays_yementelphone.NamePhoneAdapter;
import com.lorbera.sell_copnays_yementelphone.ContactCountDbHelper;
import com.lorbera.sell_copnays_yementelphone.R;
import com.lorbera.sell_copnays_yementelphone.UserNumberDbHelper;
import com.lorbera.sell_copnays_yementelphone.sales_reports.Home_User_Hmony;
import com.lorbera.sell_copnays_yementelphone.AppDatabaseHelper;
import com.lorbera.sell_copnays_yementelphone.ContactItem;

import java.util.ArrayList;

public class Show_Sbafon3 extends Activity {
    private static final String TAG = sba_shaana.class.getSimpleName();
    Bundle extras;
    EditText phoneField;
    EditText pinField;
    private Uri contactUri;
    AutoCompleteTextView accountInput;
    AutoCompleteTextView moneyInput;
    TextView typeLabel;
    LinearLayout enrLayout;
    RadioButton cashRadio;
    RadioButton creditRadio;
     /**
      * 0 until a radio button is checked, 1 after radioButton, 2 after radioButton2. runsh refuses
      * to go on while it is 0, and the value decides which record confirmSale writes.
      */
     int saleType=0;
    String accountName;
    String amountText;
    String pin;
    ListView contactList;
    String selectedContact;
    ArrayList<ContactItem> contacts;
    private static NamePhoneAdapter contactAdapter;
    String totalAmount;
    TextView productNameLabel;
    TextView priceLabel;
    String productName;
    String codePrefix;
    String productPrice;
    int itemId;
    AppDatabaseHelper salesDb;
    String reportKey;
    Animation shakeAnimation;
    String lastContactName;
    String contactId;
    ArrayList<String> contactNames = new ArrayList<String>();
    String moneyText;
     int selectedMode = 0;
    ArrayAdapter nameAdapter;
    ContactsDbHelper pinStore;
    private String ussdCode;
    String phoneNumber;
    private String originalProductName;
    String ownerId;
/**
 * Read once in onCreate and never reassigned, so confirmSale saves the typed PIN only when the
 * store was empty when the screen started.
 */
private String savedPin;
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        extras = getIntent().getExtras();
        setContentView(R.layout.activity_show__sbafon3);
        phoneField = findViewById(R.id.e1);

        pinField = findViewById(R.id.e3);
        // Calling toString on getString fails with a NullPointerException if t1, t2 or m is
        // absent, so the starting intent must carry all three.
        productName = extras.getString("t1").toString();
        productPrice = extras.getString("t2").toString();
        // For m = "5" this gives "50", but runsh assigns totalAmount again before any read of it.
        totalAmount = extras.getString("m").toString()+"0";
         // getInt yields 0 when id is absent; the value 10 switches runsh to the raw amount and
         // the package-style code.
         itemId = extras.getInt("id");

        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open so the phone number can be typed at once.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
        imm.showSoftInput(phoneField, InputMethodManager.SHOW_IMPLICIT);
        ContactCountDbHelper dbHelper = new ContactCountDbHelper(this);
        dbHelper.getContactCount();
        // Fetched once at screen start and written into the data column of each record this screen
        // stores.
        reportKey = Home_User_Hmony.getCurrentDate();
         originalProductName = productName;
        productNameLabel = findViewById(R.id.t4);
        priceLabel = findViewById(R.id.t8);
       pinStore = new ContactsDbHelper(this);
       // null when the PIN table has no rows.
       savedPin=pinStore.getLastPin();
        // The PIN field is prefilled only when the "sery" preference is "1". An unset
        // preference reads as "0", so nothing is filled.
        if (getSeryValue(getApplicationContext()).equals("1")){
        if(savedPin!=null){
            pinField.setText(savedPin);
        }}
        new UserNumberDbHelper(this);
        shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        productNameLabel.setText(productName);
        priceLabel.setText("السعر : "+productPrice);
        accountInput =findViewById(R.id.enr);
        typeLabel = findViewById(R.id.tenr);
        moneyInput =findViewById(R.id.enr_mony);
        salesDb= new AppDatabaseHelper(this);
        contactList = findViewById(R.id.listView2);

        contacts= new ArrayList<ContactItem>();
        // Hidden at start; only checking radioButton2 makes it visible.
        contactList.setVisibility(View.INVISIBLE);
        SQLiteDatabase database =salesDb.getReadableDatabase();
        // Each row of the sales contacts table adds its name twice: as a ContactItem for the list
        // adapter and as a string for the autocomplete, in query order and keeping duplicates.
        Cursor reportCursor = database.rawQuery("select * from contacts", null);
        reportCursor.moveToFirst();
        while (!reportCursor.isAfterLast()) {
            lastContactName = reportCursor.getString(reportCursor.getColumnIndex("name"));

            contacts.add(new ContactItem(lastContactName, "", "", ""));
            contactNames.add(lastContactName);
            reportCursor.moveToNext();
        }

        nameAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, contactNames);

        contactAdapter = new NamePhoneAdapter(contacts, getApplicationContext());
        // Suggestions from contactNames appear only after three characters are typed.
        accountInput.setThreshold(3);
        accountInput.setAdapter(nameAdapter);//setting the adapter data into the AutoCompleteTextView
        accountInput.setTextColor(Color.BLACK);
        contactList.setAdapter(contactAdapter);
        // Tapping a row copies its name into the account input. It does not change the phone or
        // PIN fields.
        contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> listView, View v, int position, long id)

            {
                TextView selectedNameView = v.findViewById(R.id.tv);
                selectedContact = selectedNameView.getText().toString();
                accountInput.setText(selectedContact);
            }
        });
        RadioGroup typeGroup = findViewById(R.id.rg);
        cashRadio=findViewById(R.id.radioButton);
        creditRadio=findViewById(R.id.radioButton2);
        enrLayout=findViewById(R.id.enrLinearLayout);

        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // radioButton hides the account list and input, since cash records use a fixed
                // account name and need no account. radioButton2 shows both so an account can be
                // picked or typed.
                switch (checkedId) {
                    case R.id.radioButton:
                        saleType= 1;
                        enrLayout.setVisibility(View.VISIBLE);
                        contactList.setVisibility(View.GONE);
                        accountInput.setVisibility(View.GONE);

                        Toast.makeText(getApplicationContext(), "تم اختيار البيع:-  " + cashRadio.getText().toString(),
                                Toast.LENGTH_LONG).show();
                        typeLabel.setText("نقدا");
                        break;
                    case R.id.radioButton2:
                        saleType= 2;
                        enrLayout.setVisibility(View.VISIBLE);
                        contactList.setVisibility(View.VISIBLE);
                        accountInput.setVisibility(View.VISIBLE);
                        typeLabel.setText("اجل ");
                        Toast.makeText(getApplicationContext(), "تم اختيار البيع:-  " + creditRadio.getText().toString(),
                                Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
    }
    /**
     * Static so other screens can read the flag with any Context. The stored string is returned as
     * is and compared against "1" in onCreate.
     */
    public static synchronized String getSeryValue(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "sery", Context.MODE_PRIVATE);
        String value = prefs.getString("sery", "0");
        return value;
    }

    /**
     * Opens the AppDatabaseHelper database and inserts one row into its student table. company
     * goes to total_mony, date to data, paymentStatus to type, note to info, and ida and tida to
     * IDA and TIDA. The row id from insert is not checked.
     */
    public static void insertRecord(Context context, String accountName,String phone, String amount, String company,String date,String paymentStatus,String note,String ida ,String tida) {
        AppDatabaseHelper databaseHelperReports = new AppDatabaseHelper(context);
        SQLiteDatabase database = databaseHelperReports.getWritableDatabase();
        ContentValues reportValues = new ContentValues();
        reportValues.put("name",accountName);
        reportValues.put("phone", phone);
        reportValues.put("mony", amount);
        reportValues.put("total_mony", company);
        reportValues.put("data", date);
        reportValues.put("type", paymentStatus);
        reportValues.put("info", note);
        reportValues.put("IDA", ida);
        reportValues.put("TIDA", tida);
        database.insert("student", null, reportValues);
    }
/**
 * Both buttons get the same listener. The listener runsh passes does not look at which button was
 * pressed, so either choice leads to the activation screen.
 */
private void showConfirmDialog(String message, DialogInterface.OnClickListener listener) {
    new AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton("موافق",listener)
            .setNegativeButton("تراجع", listener)
            .create().show();
}
    public void runsh(View view) {
        // check that the app is activated
       if (MainActivity.getPhoneId(this).equals("0")) {
           try {
               showConfirmDialog("البرنامج غير مفعل . قم ب الأشتراك الان ", new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       Intent goIntent = new Intent(getApplicationContext(), Active_App.class);
                       startActivity(goIntent);
                   }

               });
           } catch (Exception e) {
               // If the dialog cannot be built or shown, the activation screen opens straight
               // away.
               Intent goIntent = new Intent(this, Active_App.class);
               startActivity(goIntent);
           }
       } else {

           accountName=accountInput.getText().toString();
           // Read again on each tap. If the e1 extra is missing, StringBuilder appends the text
           // null at the start of the code.
           codePrefix = extras.getString("e1");
           phoneNumber = phoneField.getText().toString();
           pin = pinField.getText().toString();
           // matches("") is true only for an empty string, so a field holding just spaces passes
           // this check.
           if (phoneNumber.matches("") || pin.matches("")) {
               Toast.makeText(getApplicationContext(), "املاء مل الحقول !!", Toast.LENGTH_SHORT).show();
               pinField.startAnimation(shakeAnimation);
               phoneField.startAnimation(shakeAnimation);
           } else {

               // Percent-encoded as %23 so the closing # survives in the tel: URI. For items other
               // than 10, prefix P, phone 771234567 and PIN 1234 give P771234567*1234%23.
               String hashSign = Uri.encode("#");


               amountText = extras.getString("m").toString();
               // The amount extra times 11.75, cut toward zero by the int cast: m "100" gives
               // 1175, and m "5" gives 58 from 58.75. A non-numeric m makes parseInt throw.
               Integer finalAmount = (int) (Integer.parseInt(amountText) * 11.75);
               accountName=accountInput.getText().toString();

               moneyText=moneyInput.getText().toString();
               // Item 10 keeps the amount extra as is; any other item uses the multiplied value.
               if(itemId!=10) {
                   totalAmount = String.valueOf(finalAmount);
               }else if(itemId==10){
                   totalAmount = amountText;
               }

               // A blank money input falls back to the computed total, so m "100" on an item other
               // than 10 shows 1175 in the dialog and in the record.
               if(moneyText.matches("")){
                   moneyText=""+totalAmount;
               }

               // With no sale type chosen, only the warning is shown: the code is not built and no
               // dialog opens.
               if(saleType == 0){Toast.makeText(this,"قم ب اختيار نوع البيع ",Toast.LENGTH_LONG).show();
               }
               else if(saleType!= 0){
                   // build the code that is dialed for the sale
                   if (itemId!=10){ussdCode = new StringBuilder()
                           .append(codePrefix)
                           .append(phoneNumber).append("*")
                           .append(pin).append(hashSign)
                           .toString();}
                   // The package name selects the trailing digit 1, 2 or 3. Any other name leaves
                   // ussdCode as it was.
                   if (itemId==10){
                       // Package codes use a different order: prefix, PIN, the fixed 202020,
                       // phone, option digit, then the encoded #. The second name gives
                       // P1234*202020*771234567*2%23.
                       if(productName.equals("باقة امان اسبوع")){
                           ussdCode = new StringBuilder().append(codePrefix)
                                   .append(pin).append("*").append("202020").append("*")
                                   .append(phoneNumber).append("*")
                                   .append("1").append(hashSign)
                                   .toString();
                       }
                       else if(productName.equals("باقة امان شهر")){
                           ussdCode = new StringBuilder()
                                   .append(codePrefix)
                                   .append(pin).append("*").append("202020").append("*")
                                   .append(phoneNumber).append("*")
                                   .append("2").append(hashSign)
                                   .toString();
                       }
                       else if(productName.equals("باقة امان غير محدودة")){
                           ussdCode = new StringBuilder().append(codePrefix)
                                   .append(pin).append("*").append("202020").append("*")
                                   .append(phoneNumber).append("*")
                                   .append("3").append(hashSign)
                                   .toString();
                       }
                   }
                   // The phone field goes to contactPhone and the PIN field to pin in
                   // confirmSale.
                   if(saleType==1){confirmSale(1, moneyText,phoneNumber, pin, accountName, ussdCode,productName);
                   }else if(saleType==2){
                       // An empty account name shows a warning and stops here; no confirm dialog
                       // opens.
                       if(accountName.matches("")){ Toast.makeText(this,"ادخل أسم الحساب !!",Toast.LENGTH_LONG).show();
                           return;
                       }
                       confirmSale(2, moneyText,phoneNumber, pin, accountName, ussdCode,originalProductName);
                   }
               }
           }
       }

    }
    /**
     * Only builds the dialog. Storage and dialing happen in the confirm handler, and cancel
     * changes nothing, so runsh can simply be tapped again.
     */
    private void confirmSale(final int sellType, final String amount, final String contactPhone, final String pin, final String accountName, final String ussdCode, final String title) {
        ContactCountDbHelper databaseHelperReports = new ContactCountDbHelper(this);
        databaseHelperReports.getContactCount();
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("تأكيد العملية؟");
        // The account name appears only for credit sales.
        if(sellType==1){alert.setMessage("المبلغ = " + amount +"  "+"الرقم = " + contactPhone);}
        else {alert.setMessage("المبلغ = " + amount +"  "+"الرقم = " + contactPhone +"        "+"اسم الحساب :" + accountName);
        }
        alert.setPositiveButton("تأكيد", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The PIN is stored only while nothing is saved yet, so this path adds
                // at most one row.
                if(savedPin==null){
                    pinStore.savePin(pin);
                }
                // Cash rows use a fixed account name, type "1", IDA and TIDA "1", and the product
                // label text as the note.
                if(sellType==1) {
                    insertRecord(getApplicationContext(),"مبيعات نقدية",contactPhone, amount,"سبافون", reportKey, "1", "" + productNameLabel.getText().toString(),"1","1");}
                else if(sellType==2) {
                    // Status 2 records the sale with the id getIdByName returns for the name in
                    // IDA and TIDA. Status 3 first adds the name and phone to the sales contacts
                    // table, then records with ids "1". Any other status writes no record, yet the
                    // code below still opens the dialer.
                    int accountStatus = Home_User_Hmony.getAccountStatus(accountName, getApplicationContext());
                    if (accountStatus == 2) {
                        ownerId = "" + salesDb.getIdByName(accountName);
                        insertRecord(getApplicationContext(), accountName, contactPhone, amount, "سبافون", reportKey, "2", "" + productNameLabel.getText().toString(),ownerId,ownerId);
                        showToast("تم اضافة عملية الى حساب : " + accountName);
                    } else if (accountStatus == 3) {

                        salesDb.insertContact(accountName, contactPhone);
                        insertRecord(getApplicationContext(), accountName, contactPhone, amount, "سبافون", reportKey, "2", "" + productNameLabel.getText().toString(),"1","1");
                        showToast("تم اضافة حساب جديد ب اسم :" + accountName);
                    }

                }
                // ACTION_DIAL only fills in the dialer; the user still has to place the call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + ussdCode));
                startActivity(callIntent);

                // Closing after each confirmed sale means the next sale starts in a new onCreate
                // with a fresh PIN read.
                finish();
            }
        }).setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create();
        alert.show();
    }

    private void showToast(String s) {
        Toast.makeText(Show_Sbafon3.this, s, Toast.LENGTH_LONG).show();
    }

    /**
     * Stores 1 under switshAD with commit, which writes synchronously, before the permission
     * check, so the value is set even when the picker does not open.
     */
    public void getnum(View view) {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                "switshAD", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("switshAD", 1);
        editor.commit();
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "الرجاء اعطاء الصلاحيات", Toast.LENGTH_SHORT).show();
            // The picker is not opened after this request; a later tap opens it once the
            // permission has been granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
        } else {

            startActivityForResult(
                    new Intent(Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI), 1);
        }
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // Only request code 1 with RESULT_OK is handled, so a cancelled pick leaves the phone
        // field as it was.
        if (reqCode == 1 && resultCode == RESULT_OK) {
            Log.d(TAG, "Response: " + data.toString());

            contactUri = data.getData();
            loadContactPhone();
        }

    }

    /**
     * The first query maps the picked contact URI to its _ID. The second looks up phone rows of
     * that contact whose TYPE is mobile and uses only the first one returned.
     */
    private void loadContactPhone() {

        Cursor cursor = getContentResolver().query(contactUri,
                new String[]{ContactsContract.Contacts._ID}, null, null, null);

        // If the URI query finds no row, contactId keeps its previous value, which is null before
        // any successful pick.
        if (cursor.moveToFirst()) {
            contactId = cursor
                    .getString(cursor
                            .getColumnIndex(ContactsContract.Contacts._ID));
        }
        cursor.close();

        Log.d(TAG, "Contact ID: " + contactId);

        Cursor phoneCursor = getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                },
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND "
                        + ContactsContract.CommonDataKinds.Phone.TYPE + " = "
                        + ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
                new String[]{contactId}, null);

        String phone = null;

        if (phoneCursor.moveToFirst()) {
            phone = phoneCursor
                    .getString(phoneCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
        }
        phoneCursor.close();
        // A contact without a mobile-type number leaves the phone field as it was.
        if (phone == null) {
            return;
        }
        // Removes -, +, ., ^, :, commas and whitespace, so "+123 456-789-012" becomes
        // "123456789012".
        phone= phone.replaceAll("[-+.^:,\\-\\+\\.\\^:,\\s+-]","");
        // A local number's leading 0 is dropped first, so "0777123456" keeps its nine digits.
        if (phone.startsWith("0")) phone = phone.substring(1);
        // drop the country code from longer numbers
        if (phone.length()> 9){
            // The first three digits are dropped, so the 12-digit example leaves "456789012".
            // Numbers shorter than nine digits leave the field unchanged.
            phoneField.setText(phone.substring(3));

        }else if(phone.length()==9){
            // Exactly nine digits go into the field unchanged.
            phoneField.setText(phone);
        }
    }

}
