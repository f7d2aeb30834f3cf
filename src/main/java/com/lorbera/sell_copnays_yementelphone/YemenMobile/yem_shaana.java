/*
 * Runs a top-up sale screen in one of two layouts, chosen by the "id" extra. Mode 1 collects a
 * phone, a card number, a note and a transfer method, and on confirmation opens the messaging app.
 * Mode 2 collects a phone, an amount and a note, and opens the dialer with a composed code. run
 * validates the form, builds the SMS target or the dial string and shows a confirmation dialog;
 * confirming records the sale through insertSale. The radio group and spinners set shared fields
 * such as saleType, transferMethod and cardAmount, which run and the dialogs read later, so those
 * choices must be made before run is tapped.
 */
package com.lorbera.sell_copnays_yementelphone.YemenMobile;

import static android.Manifest.permission.READ_CONTACTS;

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
import android.view.MotionEvent;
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

import com.lorbera.sell_copnays_yementelphone.Active_App;
import com.lorbera.sell_copnays_yementelphone.MainActivity;
import com.lorbera.sell_copnays_yementelphone.R;
import com.lorbera.sell_copnays_yementelphone.Sbafon.sba_shaana;
import com.lorbera.sell_copnays_yementelphone.NamePhoneAdapter;
import com.lorbera.sell_copnays_yementelphone.ContactCountDbHelper;
import com.lorbera.sell_copnays_yementelphone.sales_reports.Home_User_Hmony;
import com.lorbera.sell_copnays_yementelphone.AppDatabaseHelper;
import com.lorbera.sell_copnays_yementelphone.ContactItem;

import java.util.ArrayList;

/**
 * Expects the launching intent to carry string extras "t1" and "t2" and an int "id"; onCreate and
 * run call toString on the strings and read the int, so these extras must be present.
 */
public class yem_shaana extends Activity {

    private static final String TAG = sba_shaana.class.getSimpleName();
    AppDatabaseHelper salesDatabase;
    Animation shakeAnimation;
    /**
     * Uri.encode turns "#" into "%23". Mode-2 dial strings end with this escaped form so the
     * character survives inside a tel: URI, where a raw "#" would start a URI fragment.
     */
    final String encodedHash = Uri.encode("#");
    /**
     * Filled by run from the form. sendSms's body is built from these cardAmount and note fields,
     * not from the dialog's parameters.
     */
    private String phone, cardAmount, note;
    String paymentLabel, accountName, totalAmount, currentDate;
    /**
     * Read from contactsDbHelper in onCreate. When it is null, confirming a sale stores the note
     * text through saveNumber.
     */
    String lastNumber;
    private Uri contactUri;
    private String contactId;
    /**
     * saleType stays 0 until a radio button is chosen; then it is 1 for cash or 2 for credit.
     * transferMethod stays 0 until a transfer spinner item is picked; then it is 1 or 2. mode
     * comes from the "id" extra and selects both the layout and the branch taken in run.
     */
    int saleType = 0, transferMethod, mode;
    TextView typeLabel;
    EditText phoneField, amountField,noteField,cardTransferField;
    /**
     * In mode 1 this holds the SMS number "4000" or "4002". In mode 2 it holds the full dial
     * string.
     */
    private String dialCode;
    Bundle extras;
    AutoCompleteTextView accountAutoComplete, totalAmountField;
    ArrayAdapter nameAdapter;
    /**
     * Holds the account names read from the contacts table in onCreate. It feeds the autocomplete
     * adapter, and a name is appended once per row.
     */
    ArrayList<String> nameList = new ArrayList<>();
    ListView contactsList;
    String selectedContact = null , lastName ;
    RadioButton cashRadio, creditRadio;
    LinearLayout accountLayout;
    Spinner cardSpinner , transferSpinner;
    /**
     * Holds the same names as nameList, each wrapped in a ContactItem with three empty fields, for
     * the list view's adapter.
     */
    ArrayList<ContactItem> contactItems;
    private static NamePhoneAdapter contactAdapter;
    String title, subject;
    ContactsDbHelper contactsDbHelper;
    /**
     * The string form of getIdByName's result. It is written to both IDA and TIDA when a credit
     * sale goes to an account that already exists.
     */
    String accountId;


    /**
     * Writes one sale row to the "student" table through a new AppDatabaseHelper. Arguments map to
     * columns by position: parentCategory goes to total_mony, onlineTransaction to type,
     * categoryId to IDA and subCategoryId to TIDA. The dialogs here pass the total amount as
     * moneyValue, a fixed company label as parentCategory, and "1" or "2" as type. For the two ids
     * they pass either "1","1" or the account id twice.
     */
    public static void insertSale(Context context, String customerName, String phoneNumber,
                                  String moneyValue, String parentCategory, String currentDate,
                                  String onlineTransaction, String notes, String categoryId,
                                  String subCategoryId) {
        AppDatabaseHelper databaseHelper = new AppDatabaseHelper(context);
        SQLiteDatabase writableDatabase = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", customerName);
        values.put("phone", phoneNumber);
        values.put("mony", moneyValue);
        values.put("total_mony", parentCategory);
        values.put("data", currentDate);
        values.put("type", onlineTransaction);
        values.put("info", notes);
        values.put("IDA", categoryId);
        values.put("TIDA", subCategoryId);

        // Every column is supplied in values, so the null-column-hack argument is not needed.
        writableDatabase.insert("student", null, values);
    }

    /**
     * Resolves the picked contactUri to a mobile number in two queries: first the contact's _ID,
     * then a Phone row of TYPE_MOBILE for that ID. Only the first row is read, so a contact with
     * several mobile numbers yields whichever the provider returns first. onActivityResult calls
     * it after setting contactUri.
     */
    private void loadContactNumber() {

        String phoneNumber = null;

        // Get contact ID from contact URI
        Cursor cursorId = getContentResolver().query(contactUri, new String[] { ContactsContract.Contacts._ID }, null, null, null);
        // When this cursor is empty, contactId keeps its earlier value (null on the first pick),
        // and the phone query below runs with it.
        if (cursorId.moveToFirst())
            contactId = cursorId.getString(cursorId.getColumnIndex(ContactsContract.Contacts._ID));
        cursorId.close();

        Log.d(TAG, "Contact ID: " + contactId);

        // load phone number

        // define the columns I want the query to return
        String[] projection = new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER};

        // define the selection criteria
        String selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?" + " AND " + ContactsContract.CommonDataKinds.Phone.TYPE  + " = " + ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;

        // The contact ID is bound as a "?" argument. TYPE_MOBILE is concatenated straight into the
        // selection because it is a fixed integer constant.
        String[] selectionArgs = { contactId };

        // query time

        Cursor cursorPhone = getContentResolver().
                query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,projection, selection, selectionArgs, null);

        // if the cursor returned is valid, get the phone number
        if (cursorPhone.moveToFirst()) {
            phoneNumber = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
        }

        cursorPhone.close();

        // the contact has no mobile number
        if (phoneNumber == null)
            return;

        // The character class removes hyphens, plus signs, dots, carets, colons, commas and
        // whitespace. So "+967 777-123-456" becomes "967777123456", while characters such as
        // parentheses stay.
        phoneNumber=phoneNumber.replaceAll("[-+.^:,\\-\\+\\.\\^:,\\s+-]","");
        // Limit the telephone number to 9 digits


        if (phoneNumber.length() > 9){
            // Only the last nine characters are kept. The 12-character "967777123456" gives the
            // nine digits "777123456", and so does the 10-character "0777123456".
            phoneNumber=phoneNumber.substring(phoneNumber.length() - 9);
            phoneField.setText(phoneNumber);
        }

        else if (phoneNumber.length() == 9)
            phoneField.setText(phoneNumber);

        // This reminder appears whenever a mobile number was found, whatever its length. A number
        // shorter than nine characters leaves phoneField untouched, and only this toast shows.
        Toast.makeText(getApplicationContext(),
                "يجب كتابة رقم الزبون بدون مفتاح الدولة ويكون = 9 ارقام فقط",
                Toast.LENGTH_LONG).show();


    }

    /**
     * Mode-2 confirmation. On confirm it may record the sale, then opens the dialer with dialCode, the
     * dial code built in run, as the number.
     */
    private void showConfirmDialog(final int saleType, final String totalAmount,
                                   final String phone, final String notes, final String accountName,
                                   final String dialCode, final String paymentInfo) {
        // The count this call returns is not used.
        new ContactCountDbHelper(this).getContactCount();

        // Set the switshAD flag
        android.content.SharedPreferences pref1 = getApplicationContext().getSharedPreferences("switshAD", MODE_PRIVATE);
        // The switshAD preference is set to 1 before the dialog opens, so it stays 1 even when the
        // user cancels. commit writes synchronously, unlike apply.
        android.content.SharedPreferences.Editor editor = pref1.edit();
        editor.putInt("switshAD", 1); // Storing integer
        editor.commit(); // commit changes

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("تأكيد العملية؟");
        // A cash sale shows only the amount and the phone. Any other saleType also shows the
        // account name.
        if (saleType == 1)
            builder.setMessage("المبلغ = " + totalAmount + "  الرقم = "
                    + phone);
        else if(saleType != 1) {
            builder.setMessage("المبلغ = " + totalAmount + "  الرقم = "
                    + phone + "        اسم الحساب :" + accountName);
        }
        builder.setPositiveButton("تأكيد",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The first confirmed sale made while no number is stored saves the note
                        // text. Later mode-1 screens prefill the note field from getLastNumber
                        // when getSeryValue returns "1".
                        if(lastNumber == null) {
                            contactsDbHelper.saveNumber(notes);
                        }
                        if (saleType == 1) {
                            // Cash sales go under a fixed customer label, with type "1" and both
                            // ids "1".
                            insertSale(getApplicationContext(), "مبيعات نقدية", phone,
                                    totalAmount, "يمن موبايل", currentDate,
                                    "1", paymentInfo, "1", "1");
                        } else if (saleType == 2) {
                            // Status 2 leads to an id lookup and status 3 adds the name to the
                            // contacts table first. Any other status records nothing, yet the
                            // dialer below still opens.
                            int accountStatus = Home_User_Hmony.getAccountStatus(accountName, getApplicationContext());
                            if (accountStatus == 2) {
                                accountId = "" + salesDatabase.getIdByName(accountName);
                                // yem_shaana.this.accountName is the field that run set just
                                // before passing the same value as the accountName parameter, so
                                // both hold the same name.
                                insertSale(getApplicationContext(), yem_shaana.this.accountName,
                                        phone, totalAmount, "يمن موبايل",
                                        currentDate, "2", paymentInfo, accountId, accountId);
                                showToast("تم اضافة عملية الى حساب : " + yem_shaana.this.accountName);
                            } else if (accountStatus == 3) {
                                // The new account is stored with this sale's phone number. Its
                                // sale row carries "1","1" as ids, not the id of the contact just
                                // inserted.
                                salesDatabase.insertContact(accountName, phone);
                                insertSale(getApplicationContext(), accountName,
                                        phone, totalAmount, "يمن موبايل",
                                        currentDate, "2", paymentInfo, "1", "1");
                                showToast("تم اضافة حساب جديد ب اسم :"
                                        + accountName);
                            }
                        }

                        // ACTION_DIAL only fills in the dialer, so no CALL_PHONE permission is
                        // needed and the user still has to press call. finish then closes the
                        // form.
                        Intent call = new Intent(Intent.ACTION_DIAL);
                        call.setData(Uri.parse("tel:" + dialCode));
                        startActivity(call);
                        finish();
                    }
                });

        // Cancelling only dismisses the dialog. The form keeps its values, so run can be tapped
        // again.
        builder.setNegativeButton("الغاء", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
            }
        });


        builder.show();
    }



    /**
     * Mode-1 confirmation. On confirm it may record the sale, then opens the messaging app
     * addressed to smsNumber, which is "4000" or "4002" as chosen in run.
     */
    private void showConfirmAndFinishDialog(final int saleType,
                                            final String totalAmount, final String phone, final String notes,
                                            final String accountName, final String smsNumber,
                                            final String paymentInfo) {

        // Unlike the mode-2 dialog, this one does not touch the switshAD preference or the contact
        // count before showing.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("تأكيد العملية؟");
        if (saleType == 1)
            builder.setMessage("المبلغ = " + totalAmount + "  الرقم = "
                    + phone);
        else if(saleType != 1) {
            builder.setMessage("المبلغ = " + totalAmount
                    + "  الرقم = " + phone + "        اسم الحساب :"
                    + accountName);
        }
        builder.setPositiveButton("تأكيد",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if(lastNumber == null) {
                            contactsDbHelper.saveNumber(notes);
                        }
                        if (saleType == 1) {
                            insertSale(getApplicationContext(), "مبيعات نقدية",
                                    phone, totalAmount, "يمن موبايل",
                                    currentDate, "1", paymentInfo, "1",
                                    "1");
                            // finish only schedules the close, so the SMS step after this branch
                            // still runs for cash sales.
                            finish();
                        } else if (saleType == 2) { // تسجيل على اسم الحساب


                            int accountStatus = Home_User_Hmony.getAccountStatus(accountName, getApplicationContext());
                            if (accountStatus == 2) { // الحساب موجود في جدول الزبائن
                                accountId = "" + salesDatabase.getIdByName(accountName);
                                insertSale(getApplicationContext(),
                                        accountName, phone, totalAmount, "يمن موبايل",
                                        currentDate, "2", paymentInfo, accountId,accountId);
                                showToast("تم اضافة عملية الى حساب : " + yem_shaana.this.accountName);
                            } else if (accountStatus == 3) {
                                // الحساب غير موجود في جدول الزبائن
                                salesDatabase.insertContact(accountName, phone); // أضف الحساب إلى جدول الزبائن
                                insertSale(getApplicationContext(),
                                        accountName, phone, totalAmount, "يمن موبايل",
                                        currentDate, "2", paymentInfo, "1", "1");
                                showToast("تم اضافة حساب جديد ب اسم :" + accountName);
                            }
                        }
                        // The body joins cardAmount, phone and note with no separators. For
                        // example, cardAmount "3", phone "777123456" and note "1234" give
                        // "37771234561234".
                        sendSms(smsNumber, cardAmount + phone + note);
                        // Runs after sendSms has already called finish, so it resets the views of
                        // a closing activity.
                        clearFields();
                    }
                });

        builder.setNegativeButton("الغاء", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
            }
        });


        builder.show();

    }

    /**
     * Returns the stored "sery" string, or "0" when none was ever saved. onCreate's mode-1 branch
     * compares the result with "1".
     */
    public static synchronized String getSeryValue(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "sery", Context.MODE_PRIVATE);

        String seryValue = prefs.getString("sery", "0");
        return seryValue;
    }

    /**
     * The same listener is attached to both buttons, so either choice runs it. Only dismissing the
     * dialog any other way skips it.
     */
    private void showMessageDialog(final String message,
                                   DialogInterface.OnClickListener listener) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("موافق", listener).setNegativeButton("تراجع", listener).create();
        alertDialog.show();
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }


    /**
     * Resets the inputs and puts both spinners back on position 0, the prompt. Position 0 changes
     * neither cardAmount nor transferMethod, and unchecking the radio buttons leaves saleType as
     * it was. It uses views such as cardSpinner and cardTransferField, which only the mode-1
     * branch of onCreate assigns.
     */
    public void clearFields() {
        phoneField.setText("");
        amountField.setText("");
        noteField.setText("");
        cardTransferField.setText("");
        accountAutoComplete.setText("");
        totalAmountField.setText("");
        cardSpinner.setSelection(0);
        transferSpinner.setSelection(0);
        cashRadio.setChecked(false);
        creditRadio.setChecked(false);
        accountLayout.setVisibility(View.GONE);// و الغاء ظهور الليست ف بدايه العمليه
        contactsList.setVisibility(View.GONE);
        accountAutoComplete.setVisibility(View.GONE);
    }

    /**
     * Asks for confirmation, then tries to place a direct call to 188. It falls back to the dialer
     * if starting the call throws.
     */
    public void get_sery(View view) {

        // Ask for Confirmation

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("\'");
        builder.setMessage("");
        builder.setPositiveButton("تأكيد",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        try {
                            Intent call = new Intent(Intent.ACTION_CALL);
                            // Concatenating the int gives the URI "tel:188".
                            call.setData(Uri.parse("tel:" + 188));
                            // Without CALL_PHONE granted, the handler returns: the dialog closes
                            // and no call is placed or requested.
                            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            startActivity(call);
                            finish();

                        } catch (Exception e) {
                            // Reached only when the ACTION_CALL start throws. ACTION_DIAL needs no
                            // permission and leaves the call to the user.
                            Intent call = new Intent(Intent.ACTION_DIAL);
                            call.setData(Uri.parse("tel:" + 188));
                            startActivity(call);
                            finish();
                        }

                    }
                });

        builder.setNegativeButton("الغاء", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
            }
        });




        builder.show();
    }

    /**
     * Both the permission request and the contact picker use request code 1. onActivityResult acts
     * only on code 1 with RESULT_OK, so a cancelled pick changes nothing.
     */
    public void getnum(View b) {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "الرجاء اعطاء الصلاحيات", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(this, new String[]{READ_CONTACTS}, 1);
        } else {
            Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            //The second parameter is a constant for an activity
            // that is used to show a list of available contacts to choose from
            startActivityForResult(i, 1);
            //The activity startActivityForResult(...) will erturn the result when it finishes:
            //In our case when the user chooses a contact, the result will be in the form of URI.
        }
    }

    /**
     * Opens a messaging app on an "sms:" URI with the text preset in the "sms_body" extra; the
     * user still has to send it. This screen then finishes.
     */
    public void sendSms(String number, String text) {


        final Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + number));
        // opens existing threads in Messaging.
        smsIntent.putExtra("sms_body", text);

        startActivity(smsIntent);
        Toast.makeText(this, R.string.sendsms, Toast.LENGTH_LONG).show();
        finish();
    }
    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        if (reqCode == 1 && resultCode == RESULT_OK) {


            // With RESULT_OK from the picker, data carries the chosen contact's URI, which
            // loadContactNumber reads through the contactUri field.
            Log.d(TAG, "Response: " + data.toString());
            contactUri = data.getData();

            loadContactNumber();

        }
    }


    /**
     * Reads the extras, then builds one of two layouts. Both modes load account names from the
     * contacts table into the autocomplete box and the list, and wire the cash/credit radio group.
     * Mode 1 also sets up the card and transfer spinners and prefills the note. An id other than 1
     * or 2 sets no layout and assigns no views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        extras = getIntent().getExtras();
        title = extras.getString("t1").toString();
        subject = extras.getString("t2").toString();
        mode = extras.getInt("id");
        // Created before the mode branch so both modes have it; the mode-2 branch replaces it with
        // a new instance.
        contactsDbHelper = new ContactsDbHelper(this);

        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        salesDatabase = new AppDatabaseHelper(this);
        // The date is taken once here, so every sale recorded from this screen carries it, even
        // one confirmed much later.
        currentDate = Home_User_Hmony.getCurrentDate();

        if (mode == 1) {
            setContentView(R.layout.activity_yem_shaana);

            phoneField = findViewById(R.id.e1);
            amountField = findViewById(R.id.e2);
            cardTransferField = findViewById(R.id.e22);
            noteField = findViewById(R.id.e3);
            ContactCountDbHelper contactCount = new ContactCountDbHelper(this);
            contactCount.getContactCount();

            // Returning false lets normal touch handling, such as cursor placement and showing the
            // keyboard, still run after the focus request.
            phoneField.setOnTouchListener(new View.OnTouchListener() { // add cursor automatically.
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    phoneField.requestFocusFromTouch();
                    return false;
                }
            });
            InputMethodManager keyboard = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput with SHOW_FORCED flips the keyboard's state. showSoftInput then asks
            // again for it to show on phoneField.
            keyboard.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            keyboard.showSoftInput(phoneField, InputMethodManager.SHOW_IMPLICIT); // show keyboard automatically.

            cardSpinner = findViewById(R.id.spinner10);
            transferSpinner = findViewById(R.id.spinner11);

            lastNumber = contactsDbHelper.getLastNumber();


            // The note field is prefilled only when the "sery" preference is "1" and a last number
            // is stored.
            if(getSeryValue(getApplicationContext()).equals("1")){
                if (lastNumber !=null)
                    noteField.setText(lastNumber);
            }

            typeLabel = findViewById(R.id.tenr); // to add or change text using it.


            // For cash or credit sales.
            accountAutoComplete = findViewById(R.id.enr);

            // باقي المستحق
            totalAmountField = findViewById(R.id.enr_mony);
            salesDatabase = new AppDatabaseHelper(this);

            //A ListView is simply a list of items declared at design time.
            contactsList = findViewById(R.id.listView2);

            contactItems = new ArrayList<>();

            // The list starts invisible. Choosing cash hides it and choosing credit shows it.
            contactsList.setVisibility(View.INVISIBLE);
            SQLiteDatabase db = salesDatabase.getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from contacts", null);

            // On an empty table, moveToFirst leaves the cursor after the last row, so the loop
            // body never runs and both name lists stay empty.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                lastName = cursor.getString(cursor.getColumnIndex("name"));

                contactItems.add(new ContactItem(lastName,"","",""));
                nameList.add(lastName);
                cursor.moveToNext();
            }
            // we need to create a link between data and the widget content using the adapter.
            nameAdapter = new ArrayAdapter(this,
                    android.R.layout.simple_list_item_1, nameList);
            // Both adapters come from the same query: nameAdapter (over nameList) feeds the
            // autocomplete, and this one (over contactItems) feeds the list.
            contactAdapter = new NamePhoneAdapter(contactItems, getApplicationContext());

            contactsList.setAdapter(contactAdapter);

            // Threshold 1 makes suggestions appear after the first typed character.
            accountAutoComplete.setThreshold(1);
            accountAutoComplete.setAdapter(nameAdapter);
            accountAutoComplete.setTextColor(Color.BLACK);

            //set the desired listener on the ListView so when users click on the displayed contacts name,
            // we get the name of the selected contact.


            contactsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // When user selects a client name from list,
                public void onItemClick(AdapterView<?> adapterView, View view,
                                        int arg2, long arg3) {

                    //here we get the selected client name
                    TextView tv = view.findViewById(R.id.tv);

                    //and here we are populating the label with this name
                    selectedContact = tv.getText().toString();
                    // Tapping a row copies its name into the autocomplete box, which run reads as
                    // the account name.
                    accountAutoComplete.setText(selectedContact);

                }
            });

            cashRadio = findViewById(R.id.radioButton);
            creditRadio = findViewById(R.id.radioButton2);

            RadioGroup rg = findViewById(R.id.rg);
            // After User select (كاش or اجل) the items will appear.
            accountLayout = findViewById(R.id.enrLinearLayout);
            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The only place saleType is assigned. run refuses to continue while it is
                    // still 0.
                    switch (checkedId) {
                        case R.id.radioButton:
                            saleType = 1;// نقد
                            accountLayout.setVisibility(View.VISIBLE);
                            contactsList.setVisibility(View.GONE);// بداية حجب الليست ثم اظهار عند نوع البيع = اجل
                            accountAutoComplete.setVisibility(View.GONE);
                            typeLabel.setText("نقدا");
                            Toast.makeText(
                                    getApplicationContext(),
                                    "تم اختيار البيع:-  "
                                            + cashRadio
                                            .getText().toString(),
                                    Toast.LENGTH_LONG).show();
                            break;
                        case R.id.radioButton2:
                            saleType = 2;// اجل
                            accountLayout.setVisibility(View.VISIBLE);
                            contactsList.setVisibility(View.VISIBLE);// اظهار الليست عند نوع البيع = اجل
                            accountAutoComplete.setVisibility(View.VISIBLE);
                            typeLabel.setText("اجل");
                            Toast.makeText(
                                    getApplicationContext(),
                                    "تم اختيار البيع:-  "
                                            + creditRadio
                                            .getText().toString(),
                                    Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            });


            // combo box

            // Spinner element
            // Spinner adapter
            String[] spinnerNUM10 = new String[]{"اختر رقم الكرت:","كرت رقم 1 = 200 ريال", "كرت رقم 2 = 400 ريال", "كرت رقم 3 = 600 ريال", "كرت رقم 4 = 800 ريال", "كرت رقم 5 = 1000 ريال", "كرت رقم 6 = 1200 ريال", "كرت رقم 7 = 2200 ريال"};

            // Index 0 is a prompt, so real card choices are positions 1 to 7.
            ArrayAdapter<String> adapter10 = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_yemen, spinnerNUM10);

            // attaching data adapter to spinner
            cardSpinner.setAdapter(adapter10);

            // Spinner click listener
            cardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                    // Position n puts the digit n into cardAmount and the amount field, not the
                    // price shown in the item: position 3 yields "3". Position 0 changes nothing,
                    // so run uses whatever the amount field already holds.
                    if (position == 1) {
                        cardAmount = "1";
                        amountField.setText("1");
                    }
                    if (position == 2) {
                        cardAmount = "2";
                        amountField.setText("2");
                    }
                    if (position == 3) {
                        cardAmount = "3";
                        amountField.setText("3");
                    }
                    if (position == 4) {
                        cardAmount = "4";
                        amountField.setText("4");
                    }
                    if (position == 5) {
                        cardAmount = "5";
                        amountField.setText("5");
                    }
                    if (position == 6) {
                        cardAmount = "6";
                        amountField.setText("6");
                    }
                    if (position == 7) {
                        cardAmount = "7";
                        amountField.setText("7");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }

            });

            String[] spinnerNUM11 = new String[]{"اختر طريقة التحويل:", "1 - تحويل رصيد فوري", "2 - ارسال الكرت"};

            ArrayAdapter<String> adapter11 = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_yemen, spinnerNUM11);

            // attaching data adapter to spinner
            transferSpinner.setAdapter(adapter11);

            // Spinner click listener
            transferSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                    // Position 0 leaves transferMethod unchanged. Initially it is 0, which makes
                    // run return without any message.
                    if (position == 1) {
                        transferMethod = 1;
                        cardTransferField.setText("1 - تحويل رصيد فوري");
                    }
                    if (position == 2) {
                        transferMethod = 2;
                        cardTransferField.setText("2 - ارسال الكرت");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }

            });

            // Tapping the amount field swaps the card spinner's listener for one that maps
            // positions in the same way.
            amountField.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Spinner click listener
                    cardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                            if (position == 1) {
                                cardAmount = "1";
                                amountField.setText("1");
                            }
                            if (position == 2) {
                                cardAmount = "2";
                                amountField.setText("2");
                            }
                            if (position == 3) {
                                cardAmount = "3";
                                amountField.setText("3");
                            }
                            if (position == 4) {
                                cardAmount = "4";
                                amountField.setText("4");
                            }
                            if (position == 5) {
                                cardAmount = "5";
                                amountField.setText("5");
                            }
                            if (position == 6) {
                                cardAmount = "6";
                                amountField.setText("6");
                            }
                            if (position == 7) {
                                cardAmount = "7";
                                amountField.setText("7");
                            }
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });
                }
            });

            // Tapping this field swaps the transfer spinner's listener for one that maps positions
            // in the same way.
            cardTransferField.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Spinner click listener
                    transferSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                            if (position == 1) {
                                transferMethod = 1;
                                cardTransferField.setText("1 - تحويل رصيد فوري");
                            }
                            if (position == 2) {
                                transferMethod = 2;
                                cardTransferField.setText("2 - ارسال الكرت");
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }

                    });
                }
            });
        }
        ////////////////////////////////////////////////////// mode_2 ///////////////////////////////////////////////////////////////////
        else if (mode == 2) {
            // This layout has no card or transfer spinners, so the amount is typed directly and
            // the mode-1-only fields stay unassigned.
            setContentView(R.layout.activity_yem_shaana2);
            phoneField = findViewById(R.id.e1);
            amountField = findViewById(R.id.e2);
            noteField = findViewById(R.id.e3);

            typeLabel = findViewById(R.id.tenr);
            // Replaces the helper created before the mode branch.
            contactsDbHelper = new ContactsDbHelper(this);

            ContactCountDbHelper contactCount = new ContactCountDbHelper(this);



            InputMethodManager keyboard = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

            keyboard.showSoftInput(phoneField, InputMethodManager.SHOW_IMPLICIT);


            contactCount.getContactCount();


            // For cash or credit sales.
            accountAutoComplete = findViewById(R.id.enr);

            totalAmountField = findViewById(R.id.enr_mony);
            salesDatabase = new AppDatabaseHelper(this);

            lastNumber = contactsDbHelper.getLastNumber();



            typeLabel = findViewById(R.id.tenr);

            // For cash or credit sales.
            accountAutoComplete = findViewById(R.id.enr);

            salesDatabase = new AppDatabaseHelper(this);

            //A ListView is simply a list of items declared at design time.
            contactsList = findViewById(R.id.listView2);

            contactItems = new ArrayList<>();

            // As in mode 1, the list stays hidden until credit is chosen.
            contactsList.setVisibility(View.INVISIBLE);
            SQLiteDatabase db = salesDatabase.getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from contacts", null);

            // An empty contacts table skips the loop and leaves both name lists empty.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                lastName = cursor.getString(cursor.getColumnIndex("name"));

                contactItems.add(new ContactItem(lastName,"","",""));
                nameList.add(lastName);
                cursor.moveToNext();
            }

            // we need to create a link between data and the widget content using the adapter.
            nameAdapter = new ArrayAdapter(this,
                    android.R.layout.simple_list_item_1, nameList);
            contactAdapter = new NamePhoneAdapter(contactItems, getApplicationContext());

            accountAutoComplete.setThreshold(1);
            accountAutoComplete.setAdapter(nameAdapter);
            accountAutoComplete.setTextColor(Color.BLACK);

            // The mode-2 list feeds the account box the same way as in mode 1, through the row
            // click listener below.
            contactsList.setAdapter(contactAdapter);

            contactsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // When user selects a client name from list,
                public void onItemClick(AdapterView<?> adapterView, View view,
                                        int arg2, long arg3) {

                    //here we get the selected client name
                    TextView tv = view.findViewById(R.id.tv);

                    //and here we are populating the label with this name
                    selectedContact = tv.getText().toString();
                    accountAutoComplete.setText(selectedContact);

                }
            });

            cashRadio = findViewById(R.id.radioButton);
            creditRadio = findViewById(R.id.radioButton2);

            RadioGroup rg = findViewById(R.id.rg);

            accountLayout = findViewById(R.id.enrLinearLayout);
            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Same cash/credit handling as mode 1. The credit label here carries trailing
                    // spaces.
                    switch (checkedId) {
                        case R.id.radioButton:
                            saleType = 1;// نقد
                            accountLayout.setVisibility(View.VISIBLE);
                            contactsList.setVisibility(View.GONE);// بداية حجب الليست ثم اظهار عند نوع البيع = اجل
                            accountAutoComplete.setVisibility(View.GONE);
                            typeLabel.setText("نقدا");
                            Toast.makeText(
                                    getApplicationContext(),
                                    "تم اختيار البيع:-  "
                                            + cashRadio
                                            .getText().toString(),
                                    Toast.LENGTH_LONG).show();

                            break;
                        case R.id.radioButton2:
                            saleType = 2;// اجل
                            accountLayout.setVisibility(View.VISIBLE);
                            contactsList.setVisibility(View.VISIBLE);// اظهار الليست عند نوع البيع = اجل
                            accountAutoComplete.setVisibility(View.VISIBLE);
                            typeLabel.setText("اجل  ");
                            Toast.makeText(
                                    getApplicationContext(),
                                    "تم اختيار البيع:-  "
                                            + creditRadio
                                            .getText().toString(),
                                    Toast.LENGTH_LONG).show();

                            break;
                    }
                }
            });

        } // end of mode 2.
    }

    /**
     * Closes only the helper last assigned to salesDatabase. insertSale opens its own helper on
     * each call.
     */
    @Override
    protected void onDestroy() {
        // salesDatabase is assigned in onCreate before the mode branch, so it is set whatever the
        // mode.
        salesDatabase.close();
        super.onDestroy();
    }

    /**
     * Reads the form, validates it, picks the target and opens the matching confirmation dialog.
     * Nothing is recorded or sent until the user confirms there.
     */
    public void run(View view) {
        paymentLabel = "رصيد يمن موبايل";
        // The value "0" skips all sale logic and leads to the activation dialog at the end.
        String seryNum = MainActivity.getPhoneId(this);
        if (!seryNum.equals("0")) {
            if (mode == 1) {
                subject = extras.getString("t2").toString();

                phone = phoneField.getText().toString();
                cardAmount = amountField.getText().toString();
                note = noteField.getText().toString();
                totalAmount = totalAmountField.getText().toString(); // لغرض رسالة التأكيد
                 // An empty total falls back to the card amount. With total "" and card "3", the
                 // confirmation and the stored sale both show "3".
                 if (totalAmount.matches(""))
                    totalAmount = cardAmount;

                // matches("") is true only for the empty string, so a field holding just spaces
                // passes this check.
                if (!phone.matches("") && !cardAmount.matches("") && !note.matches("")) {

                    accountName = accountAutoComplete.getText().toString();
                    // A missing sale type gets a toast. A missing transfer method below makes run
                    // return without any message.
                    if (saleType == 0) {
                        Toast.makeText(this, "قم ب اختيار نوع البيع ",
                                Toast.LENGTH_LONG).show();
                        return;
                    } else if (saleType == 1) {
                        // Cash and credit reach the same SMS targets; credit only adds the
                        // account-name check.
                        if (transferMethod == 1)
                            dialCode = "4000";  // 4000 fast charge, 4002 send card.
                        else if (transferMethod == 2){
                            dialCode ="4002";
                        }else return;
                    } else if (saleType == 2) {
                        // An empty account name is refused before the dialog.
                        if (accountName.matches("")) {
                            Toast.makeText(this,"ادخل أسم الحساب !!",Toast.LENGTH_LONG).show();
                            return;
                        }

                        if (transferMethod == 1)
                            dialCode = "4000";  // 4000 fast charge, 4002 send card.
                        else if (transferMethod == 2){
                            dialCode ="4002";
                        }else return;
                    }else
                        return;

                    // dialCode is passed as the SMS number the dialog will address.
                    showConfirmAndFinishDialog(saleType, totalAmount, phone, note, accountName, dialCode, paymentLabel);

                }
            else {
                Toast.makeText(this, "املاء مل الحقول !!", Toast.LENGTH_SHORT).show();
                // All three fields shake even when only one of them is empty.
                phoneField.startAnimation(shakeAnimation);
                amountField.startAnimation(shakeAnimation);
                noteField.startAnimation(shakeAnimation);
            }
        } else if(mode == 2) {

            subject = extras.getString("t2").toString();

            phone = phoneField.getText().toString();
            cardAmount = amountField.getText().toString();
            note = noteField.getText().toString();
            accountName = accountAutoComplete.getText().toString();
            totalAmount = totalAmountField.getText().toString(); // لغرض رسالة التأكيد
            // As in mode 1, an empty total falls back to the typed amount.
            if (totalAmount.matches(""))
                totalAmount = cardAmount;

            // The account name is read above but is required only for credit sales.
            if (!phone.matches("") && !cardAmount.matches("") && !note.matches("")) {

                if (saleType == 1) {
                    // For amount "500", phone "777123456" and note "1234", the result is
                    // "888500*777123456*1234%23". Credit sales build the identical string.
                    dialCode = "888" + cardAmount + "*" + phone + "*" + note + encodedHash;

                } else if (saleType == 2) {
                    if (accountName.matches("")) {
                        Toast.makeText(this, "ادخل أسم الحساب !!", Toast.LENGTH_LONG).show();
                        return;
                    }

                    dialCode = "888" + cardAmount + "*" + phone + "*" + note + encodedHash;
                } else
                    return;

                // A saleType of 0 never reaches this call; the else above returns without any
                // message.
                showConfirmDialog(saleType, totalAmount, phone, note, accountName, dialCode, paymentLabel);

            } else {
                Toast.makeText(
                        this,
                        "املاء مل الحقول !!",
                        Toast.LENGTH_SHORT).show();
                phoneField.startAnimation(shakeAnimation);
                amountField.startAnimation(shakeAnimation);
                noteField.startAnimation(shakeAnimation);
            }
            }
        }
        else {
            try {
                // Because both buttons share this listener, either one opens the activation
                // screen.
                showMessageDialog(
                        "البرنامج غير مفعل . قم ب الأشتراك الان ",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                Intent deactivate = new Intent(
                                        getApplicationContext(),
                                        Active_App.class);
                                startActivity(deactivate);

                            }
                        });

            } catch (Exception e) {
                // If the dialog cannot be shown, the activation screen is opened directly.
                Intent deactivate = new Intent(this,
                        Active_App.class);
                startActivity(deactivate);
            }
        }

    }
}
