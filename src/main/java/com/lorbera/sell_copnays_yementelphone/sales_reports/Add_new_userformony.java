package com.lorbera.sell_copnays_yementelphone.sales_reports;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorbera.sell_copnays_yementelphone.AppDatabaseHelper;
import com.lorbera.sell_copnays_yementelphone.R;

import java.util.ArrayList;

/**
 * Screen with two modes chosen by the "iduser" extra: 1 records a new money operation for a named
 * account, 2 edits the stored "student" row whose id arrives in the "_ID" extra.
 */
public class Add_new_userformony extends Activity {

    AutoCompleteTextView nameField;
    AutoCompleteTextView moneyField;
    TextView dataView;
    int operationType;
    Bundle extras;
    TextView titleView;
    AutoCompleteTextView infoField;
    AutoCompleteTextView phoneField;

    AppDatabaseHelper dbHelper;
    RadioButton option2Radio;
    RadioButton option3Radio;

    String nameValue;
    String moneyValue;
    String dataValue;
    String infoValue;
    String phoneValue;
    String dataText;
    String contactName;
    String accountName;
    String rowId;

    private String contactId;

    String accountTotal;
    private String recordName;
    String moneyText;
    String typeValue;
    String recordId;
    private String idaValue;
    private ArrayList<String> contactNames;
    private Uri contactUri;
    int counter = 0;
    int mode;

    private ArrayAdapter contactAdapter;
    Animation shakeAnimation;



    // Loads the mobile phone number of the picked contact
    private void loadContactPhone() {
        String phoneNumber = null;

        // Get the contact ID
        Cursor contactCursor = getContentResolver().query(contactUri, new String[]{ContactsContract.Contacts._ID}, null, null, null);

        // Move the cursor to the first row
        if (contactCursor.moveToFirst()) {
            // Get the contact ID from the cursor
            contactId = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts._ID));
        }

        // Close the cursor
        contactCursor.close();

        // Query the phone numbers table for the selected contact
        Cursor phoneCursor = getContentResolver()
                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " + ContactsContract.CommonDataKinds.Phone.TYPE + " = " + ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, new String[]{contactId}, null);

        // Move the cursor to the first row
        if (phoneCursor.moveToFirst()) {
            // Get the phone number from the cursor
            phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
        }

        // Close the cursor
        phoneCursor.close();


        // Set the phone number to the phone field
        phoneField.setText(phoneNumber);
        // This reminder is shown whether or not a number was found.
        Toast.makeText(getApplicationContext(), "يجب كتابة رقم الزبون بدون مفتاح الدولة ويكون = 9 ارقام فقط", Toast.LENGTH_LONG).show();
    }
    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
    public void Add_new1(View view) {
        if (mode == 1) {
            // Save the contact information
            nameValue = nameField.getText().toString();
            moneyValue = moneyField.getText().toString();
            dataValue = dataView.getText().toString();
            infoValue = infoField.getText().toString();
            phoneValue = phoneField.getText().toString();

            // Check if the required fields are filled
            if (!nameValue.matches("") && !moneyValue.matches("")) {
                // Check if the operation type is selected

                if (operationType == 0) {
                    Toast.makeText(Add_new_userformony.this, "قم ب اختيار نوع العملية له او عليه ", Toast.LENGTH_LONG).show();
                } else {
                    // Check if the phone field is blank

                    if (phoneValue.equals("")) {
                        // A blank phone is stored as "." in both the contact and the operation
                        // row.
                        phoneValue = ".";
                    }


                    // Only the results 2 and 3 are handled here; any other value saves nothing and
                    // leaves the screen open.
                    int accountStatus = Home_User_Hmony.getAccountStatus(nameValue, getApplicationContext());

                    // Insert based on the operation type; the sign of the amount follows it
                    if (operationType == 2) {
                        if (accountStatus == 2) {
                            // Account exists, add the operation to it
                            insertStudent(nameValue, phoneValue, moneyValue, "", dataText, "" + operationType, infoValue, idaValue, idaValue);
                            // finish() only schedules the close, so the toast below is still
                            // shown.
                            Add_new_userformony.this.finish();

                            showToast("تم اضافة عملية الى حساب : " + nameValue);

                        } else if (accountStatus == 3) {
                            // A 3 means no account is known under this name, so the contact is
                            // registered before its first operation row is written.
                            dbHelper.insertContact(nameValue, phoneValue);

                            // Account didn't exist, it was registered above
                            insertStudent(nameValue, phoneValue, moneyValue, "", dataText, "" + operationType, infoValue, idaValue, idaValue);
                            Add_new_userformony.this.finish();

                            showToast("تم اضافة حساب جديد ب اسم :" + nameValue);
                        }

                    } else if (operationType == 3) {
                        if (accountStatus == 2) {
                            // Account exists, add the operation to it
                            insertStudent(nameValue, phoneValue, "-"+moneyValue, "", dataText, "" + operationType, infoValue, idaValue, idaValue);
                            Add_new_userformony.this.finish();

                            showToast("تم اضافة عملية الى حساب : " + nameValue);

                        } else if (accountStatus == 3) {
                            dbHelper.insertContact(nameValue, phoneValue);
                            // Account didn't exist, it was registered above

                            insertStudent(nameValue, phoneValue, "-"+moneyValue, "", dataText, "" + operationType, infoValue, idaValue, idaValue);
                            Add_new_userformony.this.finish();

                            showToast("تم اضافة حساب جديد ب اسم :" + nameValue);
                        }
                    }
                }
            } else {
                Toast.makeText(Add_new_userformony.this, "املاء مل الحقول !!", Toast.LENGTH_SHORT).show();
                nameField.startAnimation(shakeAnimation);
                moneyField.startAnimation(shakeAnimation);
            }
        } else if (mode == 2) {
            updateStudent();
        }

    }


    public void Delet_ROW(View view) {


        // rowId is filled only by the mode 2 load in onCreate.
        dbHelper.deleteStudentById(rowId);
        showToast("تم حذف العملية : ");

        finish();
    }

    /**
     * Opens its own helper on every call. The amount is stored as text, sign included.
     */
    public void insertStudent(String name, String phone, String mony, String totalMony, String data, String type, String info, String ida, String tida) {
        String result = "";

        //obtaining the reference object of SQLiteDatabase
        SQLiteDatabase db = new AppDatabaseHelper(this).getWritableDatabase();

        //Initializing the ContentValues object
        ContentValues values = new ContentValues();

        //adding values in Key-Value pair
        values.put("name", name);
        values.put("phone", phone);
        values.put("mony", mony);
        values.put("total_mony", totalMony);
        values.put("data", data);
        values.put("type", type);
        values.put("info", info);
        values.put("IDA", ida);
        values.put("TIDA", tida);

        // Inserting the ContentValues object into the students table
        long rowId = db.insert("student", null, values);

        // SQLiteDatabase.insert returns -1 when the row could not be written.
        if (rowId == -1) {
            // An error occurred while saving the student
            result = "Error with saving Student";
        } else {
            // Student saved successfully
            result = "Student saved with row id: " + rowId;
        }

        //displaying the message on the screen using Toast message
        Toast.makeText(Add_new_userformony.this, result, Toast.LENGTH_SHORT).show();
    }

    public void updateStudent() {
        //obtaining the values from the UI


        phoneValue = phoneField.getText().toString();
        moneyValue = moneyField.getText().toString();
        // Only phone, amount, date and info are written back; the row's name and type keep their
        // stored values.
        dataText = dataView.getText().toString();
        infoValue = infoField.getText().toString();

        // obtaining the reference object of SQLiteDatabase
        SQLiteDatabase db = new AppDatabaseHelper(this).getWritableDatabase();

        // initializing the ContentValues object
        ContentValues values = new ContentValues();

        // adding values in Key-Value pair
        values.put("phone", phoneValue);
        // The amount is written exactly as it stands in the field; a type 3 row loads with its
        // stored minus sign, for example "-500", and keeps it only if it is left in place.
        values.put("mony", moneyValue);
        values.put("data", dataText);
        values.put("info", infoValue);

        // Same selection as the load in onCreate; with no wildcard in the id, LIKE matches only
        // that id's text.
        db.update("student", values, "_id LIKE ?", new String[]{this.recordId});

        Toast.makeText(Add_new_userformony.this, "تم تحديث العملية  ", Toast.LENGTH_SHORT).show();
        this.finish();
    }

    public void getnum(View view) {

        // The picker opens only when the permission is already held; after granting it the user
        // has to tap again.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            Toast.makeText(getApplicationContext(), "الرجاء اعطاء الصلاحيات", Toast.LENGTH_SHORT).show();

            // Request the permission
            ActivityCompat.requestPermissions(Add_new_userformony.this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
        } else {


            // Create an intent to pick a contact
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);

            // Start the activity
            startActivityForResult(intent, 1);
        }
    }

    // Override the onActivityResult method to handle the result of the contact picker
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Check if the request code is 1
        if (requestCode == 1) {

            // Check if the result code is OK
            if (resultCode == Activity.RESULT_OK) {

                // Get the selected contact's URI
                contactUri = data.getData();

                // Load the contact's phone number
                loadContactPhone();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        dbHelper = new AppDatabaseHelper(this);

        extras = getIntent().getExtras();
        // Only 1 and 2 set a layout; any other value leaves the screen without content.
        mode = extras.getInt("iduser");


        if (mode == 1) {
            setContentView(R.layout.add_data);
            titleView = findViewById(R.id.te);
            titleView.setText("عملية جديدة ");
            nameField = findViewById(R.id.e1);
            moneyField = findViewById(R.id.e2);
            dataView = findViewById(R.id.e3);
            infoField = findViewById(R.id.e4);
            phoneField = findViewById(R.id.e5);

            contactNames = new ArrayList<String>();
            shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);

            // A missing "id_name" extra or a failed lookup leaves the fields as they are; the name
            // is already set when only the phone lookup throws.
            try {
                String name = extras.getString("id_name");
                nameField.setText(name);

                // Retrieve the phone number for the contact
                String phoneNumber = dbHelper.getPhoneByName(name);

                // Set the phone number in your phoneField
                phoneField.setText(phoneNumber);
            } catch (Exception e) {
                // ignored: the name and phone fields stay as they are
            }


            // Create a database helper object
            dbHelper = new AppDatabaseHelper(this);

            // Create a readable database object
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            // Query the contacts table to get all the contact names
            Cursor contactCursor = db.rawQuery("select * from contacts", null);
            // On an empty table moveToFirst fails, isAfterLast is true and the loop adds nothing.
            contactCursor.moveToFirst();
            while (!contactCursor.isAfterLast()) {
                contactName = contactCursor.getString(contactCursor.getColumnIndex("name"));
                contactNames.add(contactName);
                contactCursor.moveToNext();
            }
            contactCursor.close();

            // Create the adapter


            contactAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, contactNames);


            // Set the adapter on the AutoCompleteTextView
            nameField.setThreshold(1);
            nameField.setAdapter(contactAdapter);
            nameField.setTextColor(Color.BLACK);

            // The insert saves this dataText captured when the screen opened, not a later read of
            // the date field.
            dataText = Home_User_Hmony.getCurrentDate();
            dataView.setText(dataText);
            dataView.setText(dataText);

            // Find the radio buttons
            option2Radio = findViewById(R.id.radioButton2);
            option3Radio = findViewById(R.id.radioButton3);

            // Get the radio group
            RadioGroup radioGroup = findViewById(R.id.rg);

            // Set the click listener for the radio group
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Remember which operation type was chosen
                    switch (checkedId) {
                        case R.id.radioButton2:
                            operationType = 2;
                            break;
                        case R.id.radioButton3:
                            operationType = 3;
                            break;
                    }
                }
            });

        } else if (mode == 2) {

            dbHelper = new AppDatabaseHelper(this);

            setContentView(R.layout.add_data);
            titleView = findViewById(R.id.te);

            titleView.setText(" تعديل بيانات عملية");
            nameField = findViewById(R.id.e1);
            moneyField = findViewById(R.id.e2);
            dataView = findViewById(R.id.e3);
            infoField = findViewById(R.id.e4);
            phoneField = findViewById(R.id.e5);
            RadioGroup radioGroup = findViewById(R.id.rg);

            shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
            this.recordId = extras.getString("_ID");
            this.accountName = extras.getString("name");

            dbHelper = new AppDatabaseHelper(this);

            accountTotal = "" + Home_User_Hmony.getTotalForName(accountName, this);

            if (extras != null) {
                String[] columns = {"_id", "name", "phone", "mony", "total_mony", "data", "type", "info", "IDA", "TIDA",};

                String selection = "_id LIKE ?";
                String[] selectionArgs = {this.recordId};


                // The loop copies every matching row into the fields, so with several matches the
                // last one in "_id DESC" order, the lowest id, is what shows.
                Cursor c = dbHelper.getReadableDatabase().query("student", columns, selection, selectionArgs, null, null, "_id DESC");

                c.moveToFirst();
                while (!c.isAfterLast()) {
                    rowId = c.getString(c.getColumnIndex("_id"));
                    recordName = c.getString(c.getColumnIndex("name"));
                    nameField.setText(recordName);

                    typeValue = c.getString(c.getColumnIndex("type"));

                    String phone = c.getString(c.getColumnIndex("phone"));

                    moneyText = c.getString(c.getColumnIndex("mony"));

                    String info = c.getString(c.getColumnIndex("info"));
                    String data = c.getString(c.getColumnIndex("data"));


                    moneyField.setText(moneyText);
                    dataView.setText(data);
                    infoField.setText(info);
                    phoneField.setText(phone);

                    c.moveToNext();

                }
                c.close();


            }

            option2Radio = findViewById(R.id.radioButton2);
            option3Radio = findViewById(R.id.radioButton3);

            // The stored type presets the radio buttons. The listener is attached only after this,
            // so the preset leaves operationType at 0.
            if (typeValue.equals("2")) {

                option2Radio.setChecked(true);
            } else if (typeValue.equals("3")) {

                option3Radio.setChecked(true);
            }

            // Set the click listener for the radio group
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Remember which operation type was chosen
                    switch (checkedId) {
                        case R.id.radioButton2:
                            operationType = 2;
                            break;
                        case R.id.radioButton3:
                            operationType = 3;
                            break;
                    }
                }
            });


        }
    }

    @Override
    protected void onDestroy() {
        // Closes the helper held in dbHelper when the screen goes away.
        dbHelper.close();
        super.onDestroy();
    }
}
