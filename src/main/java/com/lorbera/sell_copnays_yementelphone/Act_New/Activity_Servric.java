/*
 * Runs one sale screen: it reads the carrier and service from the launching intent, sets up
 * carrier-specific inputs, turns the form into a dial string or SMS payload, records the sale and
 * then dials or sends it. onCreate reads the extras, loads saved accounts into the account
 * autocomplete and list, and calls setupOptions, whose spinner listeners write amountValue,
 * denominationIndex and paymentType. run_act snapshots the fields, runs validateInputs and builds
 * ussdCode from companyId and serviceId. It then shows a dialog chosen by the stored loop count
 * and activation state. Confirming calls submitOrder, which writes the sale and hands the payload
 * to callNumber; callNumber dials and clears the form, or sends an SMS and closes the screen.
 * Contact picking runs getnum, then the permission result, then onActivityResult, and
 * showNumberPicker when a contact has several numbers.
 */
package com.lorbera.sell_copnays_yementelphone.Act_New;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorbera.sell_copnays_yementelphone.AppPrefs;
import com.lorbera.sell_copnays_yementelphone.Act_New.ui.login.Acount;
import com.lorbera.sell_copnays_yementelphone.Act_New.ui.login.LoginActivity;
import com.lorbera.sell_copnays_yementelphone.MainActivity;
import com.lorbera.sell_copnays_yementelphone.R;
import com.lorbera.sell_copnays_yementelphone.Setting;
import com.lorbera.sell_copnays_yementelphone.NamePhoneAdapter;
import com.lorbera.sell_copnays_yementelphone.PhoneNumberDbHelper;
import com.lorbera.sell_copnays_yementelphone.AppDatabaseHelper;
import com.lorbera.sell_copnays_yementelphone.ContactItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Activity_Servric extends AppCompatActivity {
    EditText amountEdit;
    EditText serialEdit;
    EditText cardNumberEdit;
    Button firstButton;
    Button secondButton;
    ListView contactsListView;
    AutoCompleteTextView phoneEdit;
    AutoCompleteTextView accountInput;
    AutoCompleteTextView moneyAccountInput;
    Spinner amountSpinner;
    Spinner sendTypeSpinner;
    LinearLayout packageLayout;
    LinearLayout accountLayout;
    RadioButton cashRadio;
    RadioButton creditRadio;
    AppDatabaseHelper salesDatabase;
    PhoneNumberDbHelper contactHelper;
    Bundle extras;
    TextView packageTitle;
    TextView priceLabel;
    TextView priceValue;
    TextView accountLabel;
    TextView secondaryLabel;
    InputMethodManager inputMethodManager;
    ArrayAdapter phoneAdapter;
    ArrayAdapter contactNameAdapter;
    Animation shakeAnimation;

    /**
     * Read from the "id" extra (0 when absent); together with companyId it selects every branch in
     * setupOptions, validateInputs, run_act and callNumber. The value 100 marks a package sale
     * whose amount comes from the "m" extra instead of the amount field.
     */
    int serviceId;
    /**
     * Applied with setTheme before setContentView in onCreate, so the inflated views pick it up.
     */
    int themeId;
    private String serviceName = "";
    String packageName;
    private String amountValue;
    /**
     * Stays 0 until the send-type spinner picks position 1 or 2. validateInputs rejects a
     * companyId 2, serviceId 1 order while it is 0, and run_act maps it to the SMS recipient.
     */
    private int paymentType;
    /**
     * Holds the selected spinner position as text, for example "3" for the third card. callNumber
     * puts it at the front of the SMS body for companyId 2, serviceId 1.
     */
    private String denominationIndex;
    private String phoneNumber;
    private String serialNumber;
    private String cardNumber;
    String accountName;
    /**
     * saleType is static, so every instance shares it and it outlives this activity. onCreate and
     * clearForm reset it; the radio listener sets it.
     */
    static int saleType;
    String selectedAccount;
    /**
     * For companyId 1 this is the amount after the multiplier in run_act. For a companyId 3
     * package it is the "m" extra with "0" appended, for example "150" becomes "1500".
     */
    private String convertedAmount;
    /**
     * The amount written to the sales record. run_act takes it from moneyAccountInput and falls
     * back to a per-carrier derived amount when that field is empty.
     */
    String secondAmount;
    String packageKey;
    int quantity;
    int unitPrice;
    int totalPrice;
    /**
     * Depending on companyId and serviceId this is a tel: dial string, an SMS recipient (companyId
     * 2, serviceId 1) or an SMS body (companyId 4). callNumber decides which.
     */
    String ussdCode;
    /**
     * Uri.encode turns "#" into "%23". A bare "#" in a tel: URI would be read as the start of a
     * fragment and dropped from the dialed number.
     */
    String encodedHash = Uri.encode("#");
    String channelCode;

    String contactName = null;
    ArrayList<ContactItem> contactItems;
    /**
     * Static, so the adapter built by the latest onCreate is shared by every instance of this
     * screen.
     */
    private static NamePhoneAdapter contactsAdapter;
    String contactPhone;
    ArrayList<String> contactNames;
    String selectedContact = null;
    int pendingFlag = 0;
    int retryCount = 0;
    int companyId;
    String packagePrice;
    String packageDetail;

    /**
     * Creates and shows the number-picker dialog for a contact with multiple phone numbers.
     */
    private void showNumberPicker(String[] phoneNumbers, String[] phoneLabels, String contactDisplayName) {
        // The dialog cannot be cancelled by back or by an outside touch, so choosing a number is
        // the only way to close it.
        Dialog numberDialog = new Dialog(this);
        numberDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        numberDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        numberDialog.setCancelable(false);
        numberDialog.setCanceledOnTouchOutside(false);
        numberDialog.setContentView(R.layout.dialog_multiple_numbers);
        final RadioGroup phoneGroup = numberDialog.findViewById(R.id.multipleNumberGroup);
        final TextView contactNameText = numberDialog.findViewById(R.id.displayName);
        contactNameText.setText(contactDisplayName);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(numberDialog.getWindow().getAttributes());
        layoutParams.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        numberDialog.getWindow().setAttributes(layoutParams);
        // Each radio gets its array index as its view id, which keeps the ids unique inside the
        // group. Only the numbers are shown; the labels array is not read here.
        for (int i = 0; i < phoneNumbers.length; i++) {
            RadioButton numberRadio = new RadioButton(this);
            numberRadio.setText(phoneNumbers[i]);
            numberRadio.setPadding(0, 15, 0, 15);
            numberRadio.setId(i);
            phoneGroup.addView(numberRadio);
        }
        numberDialog.show();
        phoneGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // The number is read back from the checked radio's text, so the same normalisation
                // runs whatever the button id is.
                RadioButton selectedRadio = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
                String selectedPhone = selectedRadio.getText().toString();
                // A number with "+" loses its first four characters, then everything except digits
                // and dots. For example "+123 456-7890" becomes " 456-7890" and then "4567890".
                if (selectedPhone.contains("+")) {
                    selectedPhone = selectedPhone.substring(4, selectedPhone.length());
                    selectedPhone = selectedPhone.replaceAll("[^\\d.]", "");
                } else if (selectedPhone.charAt(0) == 0) {
                    selectedPhone = selectedPhone.substring(1, selectedPhone.length());
                    selectedPhone = selectedPhone.replaceAll("[^\\d.]", "");
                } else if (selectedPhone.startsWith("0")) {
                    selectedPhone = selectedPhone.substring(selectedPhone.indexOf("0") + 1);
                }
                // For companyId 4, services 2 and 3 keep only the last part of a number longer
                // than 8 characters by dropping its first three characters, so 11 digits become 8.
                // Other companies instead strip separators, punctuation and whitespace.
                if (companyId == 4) {
                    if (serviceId == 2) {
                        if (selectedPhone.length() > 8) {
                            selectedPhone = selectedPhone.substring(3);
                        }
                        if (selectedPhone.length() == 8) {
                            phoneEdit.setText(selectedPhone);
                        }
                    }
                    if (serviceId == 3) {
                        if (selectedPhone.length() > 8) {
                            selectedPhone = selectedPhone.substring(3);
                        } else if (selectedPhone.length() == 8) {
                            phoneEdit.setText(selectedPhone);
                        }
                    }
                } else {
                    selectedPhone = selectedPhone.replaceAll("[-+.^:,\\-\\+\\.\\^:,\\s+-]", "");
                }
                // This runs for every branch, so the field ends up holding the final normalised
                // value even when the length checks above did not set it.
                phoneEdit.setText(selectedPhone);
                phoneEdit.clearFocus();
                phoneEdit.setSelection(phoneEdit.length());
                numberDialog.dismiss();
            }
        });
    }

    /**
     * Dials a phone number via ussd or sms, depending on the current carrier/service.
     */
    private void callNumber(String targetNumber) {
        Intent dialIntent;
        // For companyId 2, service 1 goes out as an SMS to targetNumber, which run_act set from
        // paymentType. Its body is denominationIndex + phone + serial, for example "3" +
        // "771234567" + "55" gives "377123456755". Other services of this carrier dial without the
        // permission check used further down.
        if (companyId == 2) {
            if (serviceId == 1) {
                sendSms(targetNumber, denominationIndex + phoneNumber + serialNumber);
                return;
            }
            try {
                // ACTION_CALL places the call directly. If startActivity throws, for example
                // because CALL_PHONE is not granted, the catch opens ACTION_DIAL, which only
                // pre-fills the dialer. Either way the form is cleared afterwards.
                dialIntent = new Intent("android.intent.action.CALL");
                dialIntent.setData(Uri.parse("tel:" + targetNumber));
                startActivity(dialIntent);
                clearForm();
                return;
            } catch (Exception e) {
                dialIntent = new Intent("android.intent.action.DIAL");
                dialIntent.setData(Uri.parse("tel:" + targetNumber));
                startActivity(dialIntent);
                clearForm();
                return;
            }
        }
        // For companyId 4 the built payload is the SMS body sent to a fixed number, for services 1
        // to 4 only; any other service returns with nothing sent. sendSms closes the screen, so
        // clearForm is not needed here.
        if (companyId == 4) {
            if (serviceId != 1 && serviceId != 2 && serviceId != 3 && serviceId != 4) {
                return;
            }
            sendSms("6000", ussdCode);
            return;
        }
        // Without CALL_PHONE this asks for it with request code 1 and returns without dialing. The
        // result handler does not resume the order, so the user has to press the order button
        // again.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "يجب السماح الوصول الى الهاتف", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(Activity_Servric.this,
                    new String[]{android.Manifest.permission.CALL_PHONE}, 1);
            return;
        }
        try {
            dialIntent = new Intent("android.intent.action.CALL");
            dialIntent.setData(Uri.parse("tel:" + targetNumber));
            startActivity(dialIntent);
            clearForm();
        } catch (Exception e) {
            dialIntent = new Intent("android.intent.action.DIAL");
            dialIntent.setData(Uri.parse("tel:" + targetNumber));
            startActivity(dialIntent);
            clearForm();
        }
    }

    /**
     * Saves the sale to the local database and dials the order payload.
     */
    private void submitOrder(int orderType, String orderAmount, String orderPhone, String orderSerial, String dialPayload, String orderPackageKey) {
        // The customer's number is added to the phone history only when checkPhoneExists returns
        // 3. That history feeds the phone autocomplete through getPhoneNumbers(1).
        if (PhoneNumberDbHelper.checkPhoneExists(orderPhone, getApplicationContext(), 1) == 3) {
            contactHelper.insertPhoneNumber(orderPhone);
        }
        // Only the first serial entered for a company is stored. setupOptions and onResume write
        // it back into serialEdit when Setting.readFlag is "1".
        if (AppPrefs.getPassValue(getApplicationContext(), companyId + "") == null) {
            AppPrefs.savePassValue(getApplicationContext(), companyId + "", serialEdit.getText().toString());
        }
        // Type 1 is a cash sale. It is recorded under a fixed cash label with the fixed flag
        // values "1", and dialing follows at the end of the method.
        if (orderType == 1) {
            salesDatabase.insertStudent(getApplicationContext(), "مبيعات نقدية عامة", orderPhone, orderAmount, serviceName, MainActivity.getDateString(), "1", packageName + "", "1", "1");
        } else if (orderType == 2) {
            // A credit sale depends on contactExists. With 2 the sale is recorded under the
            // account and dialed. With 3 the new-account dialog below runs. Any other value
            // returns with nothing recorded and nothing dialed.
            int contactStatus = AppDatabaseHelper.contactExists(accountName, getApplicationContext());
            if (contactStatus == 2) {
                salesDatabase.insertStudent(getApplicationContext(), accountName, orderPhone, orderAmount, serviceName, MainActivity.getDateString(), "2", packageName + "", "", channelCode);
                AppPrefs.showToast(getApplicationContext(), "تم اضافة عملية الى حساب : " + accountName);
            } else {
                // unknown account: ask for its phone number first, dialing happens after confirmation
                if (contactStatus == 3) {
                    AlertDialog.Builder phoneDialog = new AlertDialog.Builder(Activity_Servric.this);
                    phoneDialog.setTitle("سيتم اضافة حساب جديد بااسم: " + accountName + "قم باادخال رقم الهاتف الخاص ب هذا الحساب");
                    final EditText phoneInput = new EditText(Activity_Servric.this);
                    phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                    phoneDialog.setView(phoneInput);
                    phoneDialog.setPositiveButton("موافق", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            String inputPhone = phoneInput.getText().toString();
                            if (TextUtils.isEmpty(phoneInput.getText().toString())) {
                                Toast.makeText(getApplicationContext(), "قم باادخال رقم الهاتف الخاص ب هذا الحساب", Toast.LENGTH_LONG).show();
                                return;
                            }
                            // The number needs at least 9 characters; on an empty or shorter
                            // number the dialog closes with only a toast, and no account, sale or
                            // dial is created.
                            if (phoneInput.getText().length() < 9) {
                                Toast.makeText(getApplicationContext(), "قم باادخال رقم هاتف صحيح", Toast.LENGTH_LONG).show();
                                return;
                            }
                            // The account is created before the sale is recorded against it.
                            // Unlike the known-account path, this one passes "1" as the last
                            // record value instead of channelCode.
                            salesDatabase.insertContact(accountName, inputPhone);
                            salesDatabase.insertStudent(getApplicationContext(), accountName, orderPhone, orderAmount, serviceName, MainActivity.getDateString(), "2", packageName + "", "", "1");
                            AppPrefs.showToast(getApplicationContext(), "تم اضافة حساب جديد ب اسم :" + accountName);
                            callNumber(dialPayload);
                        }
                    });
                    phoneDialog.show();
                }
                return;
            }
        } else {
            // Any sale type other than 1 or 2 leaves without recording or dialing. saleType 0
            // cannot get here because validateInputs rejects it.
            return;
        }
        callNumber(dialPayload);
    }

    /**
     * Checks that all required inputs are filled before letting the user place the order.
     */
    private boolean validateInputs() {
        // Each check runs even after an earlier one fails, so every invalid field shows its error
        // and shake at the same time before false is returned.
        boolean isValid = true;
        // saleType 0 means neither cash nor credit is chosen. onCreate sets it to 0, and clearForm
        // sets it back to 0 after every dial.
        if (saleType == 0) {
            Toast toast = Toast.makeText(this, "قم ب اختيار نوع البيع ", Toast.LENGTH_LONG);
            toast.show();
            isValid = false;
        }
        // Only companyId 2, serviceId 1 uses the send-type spinner, so only that case requires
        // paymentType to be 1 or 2.
        if (companyId == 2 && serviceId == 1 && paymentType == 0) {
            Toast.makeText(this, "اختر طريقة التحويل:", Toast.LENGTH_LONG).show();
            isValid = false;
        }
        // Package sales (serviceId 100) have no amount field, so the amount and serial checks here
        // cover every other service. Package sales are checked in the block further down.
        if (serviceId != 100) {
            if (TextUtils.isEmpty(amountEdit.getText().toString())) {
                amountEdit.setError(getString(R.string.Required_EditText));
                amountEdit.startAnimation(shakeAnimation);
                isValid = false;
            } else {
                amountEdit.setError(null);
            }
            // An empty serial is marked with an error here, but isValid is left unchanged, so it
            // does not block the order. An empty card count below does block it.
            if (TextUtils.isEmpty(serialEdit.getText().toString())) {
                serialEdit.setError(getString(R.string.Required_EditText));
                serialEdit.startAnimation(shakeAnimation);
            } else {
                serialEdit.setError(null);
            }
            if (companyId == 3) {
                if (serviceId == 1) {
                    if (TextUtils.isEmpty(amountEdit.getText().toString())) {
                        amountEdit.setError(getString(R.string.Required_EditText));
                        amountEdit.startAnimation(shakeAnimation);
                        isValid = false;
                    } else {
                        amountEdit.setError(null);
                    }
                    // The amount is parsed only when it is not empty. A transfer of 4000 fails
                    // with a toast and an error, while 5000 or more passes.
                    if (!TextUtils.isEmpty(amountEdit.getText().toString()) && Integer.parseInt(amountEdit.getText().toString()) < 5000) {
                        Toast toast = Toast.makeText(this, "اقل مبلغ تحويل للجملة 5000 ريال !! ", Toast.LENGTH_LONG);
                        toast.show();
                        amountEdit.setError(getString(R.string.Required_EditText));
                        amountEdit.startAnimation(shakeAnimation);
                        isValid = false;
                    }
                }
                // The card count is required for companyId 3, serviceId 2 because run_act
                // multiplies it by the per-card amount.
                if (serviceId == 2) {
                    if (TextUtils.isEmpty(cardNumberEdit.getText().toString())) {
                        cardNumberEdit.setError(getString(R.string.Required_EditText));
                        cardNumberEdit.startAnimation(shakeAnimation);
                        isValid = false;
                    } else {
                        cardNumberEdit.setError(null);
                    }
                }
            }
        }
        // A package sale needs a phone of at least 9 characters and a serial, and unlike the other
        // services an empty serial here does block the order.
        if (serviceId == 100) {
            if (phoneEdit.getText().toString().length() < 9) {
                Toast.makeText(getApplicationContext(), getString(R.string.invalid_phone), android.widget.Toast.LENGTH_SHORT).show();
                phoneEdit.setError(getString(R.string.invalid_phone));
                isValid = false;
            } else {
                phoneEdit.setError(null);
            }
            if (TextUtils.isEmpty(serialEdit.getText().toString())) {
                serialEdit.setError(getString(R.string.Required_EditText));
                serialEdit.startAnimation(shakeAnimation);
                isValid = false;
            } else {
                serialEdit.setError(null);
            }
        }
        // A credit sale must name the account, because submitOrder records the sale under
        // accountName.
        if (saleType == 2) {
            if (TextUtils.isEmpty(accountInput.getText().toString())) {
                accountInput.setError(getString(R.string.Required_EditText_Name_Customr));
                accountInput.startAnimation(shakeAnimation);
                isValid = false;
            } else {
                accountInput.setError(null);
            }
        }
        return isValid;
    }

    /**
     * Requests call permission and returns whether it has already been granted.
     */
    public boolean checkCallPermission() {
        // Returns true only when CALL_PHONE is already granted. Otherwise it requests CALL_PHONE
        // with request code 2 and returns false, and the result arrives in
        // onRequestPermissionsResult.
        int callPermissionState = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE);
        List<String> pendingPermissions = new ArrayList<String>();
        if (callPermissionState != PackageManager.PERMISSION_GRANTED)
            pendingPermissions.add(android.Manifest.permission.CALL_PHONE);
        if (!pendingPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(Activity_Servric.this, pendingPermissions.toArray(new String[pendingPermissions.size()]), 2);
            return false;
        }
        return true;
    }

    /**
     * Resets all form fields and selections to their default state.
     */
    public void clearForm() {
        // Called after each dial so the next sale starts blank. Clearing both radios and setting
        // saleType to 0 makes validateInputs ask for the sale type again, and setting the spinner
        // to position 0 selects the prompt row. Any exception is swallowed, which ends the reset
        // at the step that threw.
        try {
            phoneEdit.setText("");
            serialEdit.setText("");
            amountEdit.setText("");
            cardNumberEdit.setText("");
            accountInput.setText("");
            moneyAccountInput.setText("");
            amountSpinner.setSelection(0);
            cashRadio.setChecked(false);
            creditRadio.setChecked(false);
            saleType = 0;
            accountLayout.setVisibility(View.GONE);
            contactsListView.setVisibility(View.GONE);
            accountInput.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * Opens the default SMS app with the given number and message body.
     */
    public void sendSms(String targetNumber, String smsBody) {
        // The sms: URI opens a messaging app addressed to targetNumber with the body pre-filled in
        // the "sms_body" extra. finish() then closes this screen, so the form is discarded rather
        // than cleared.
        Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + targetNumber));
        smsIntent.putExtra("sms_body", smsBody);
        startActivity(smsIntent);
        Toast.makeText(this, R.string.sendsms, Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Sets up the carrier-specific UI (buttons, colors, amount spinners) based on the selected company.
     */
    public void setupOptions() {
        // Restores the stored serial for this company when the setting flag is "1". This runs
        // before the carrier branches, so a later branch that hides serialEdit still leaves its
        // text in place.
        if (Setting.readFlag(getApplicationContext()).equals("1") && AppPrefs.getPassValue(getApplicationContext(), companyId + "") != null)
            serialEdit.setText(AppPrefs.getPassValue(getApplicationContext(), companyId + ""));

        if (companyId == 1) {
            serviceName = "سبأفون";
            firstButton.setBackground(getResources().getDrawable(R.drawable.b_2_x));
            secondButton.setBackground(getResources().getDrawable(R.drawable.b_2_x));
            firstButton.setTextColor(getResources().getColor(R.color.whit));
            secondButton.setTextColor(getResources().getColor(R.color.whit));

            // Rebuilds the phone autocomplete adapter for this carrier. onCreate attaches
            // phoneAdapter only after setupOptions returns, so this instance is the one the field
            // uses.
            phoneAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, contactHelper.getPhoneNumbers(1));

            if (serviceId == 1) {
                amountSpinner.setVisibility(View.VISIBLE);
                // The amount field is disabled, so for this service the amount can only come from
                // the spinner. Position 0 is the prompt row and maps to no amount.
                amountEdit.setEnabled(false);
                String[] sbaSpinnerItems = new String[]{"اختر فئة الكرت:", "125", "209", "300", "505", "1270",};
                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_sba, sbaSpinnerItems);
                amountSpinner.setAdapter(spinnerAdapter);
                amountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int which, long id) {
                        // Each position from 1 up maps to the amount shown at that position.
                        // Position 0 leaves amountValue and the field as they were.
                        if (which == 1) {
                            amountValue = "125";
                            amountEdit.setText(amountValue);
                        }
                        if (which == 2) {
                            amountValue = "209";
                            amountEdit.setText(amountValue);
                        }
                        if (which == 3) {
                            amountValue = "300";
                            amountEdit.setText(amountValue);
                        }
                        if (which == 4) {
                            amountValue = "505";
                            amountEdit.setText(amountValue);
                        }
                        if (which == 5) {
                            amountValue = "1270";
                            amountEdit.setText(amountValue);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }
                });
            } else if (serviceId == 2) {
                amountSpinner.setVisibility(View.VISIBLE);
                amountEdit.setEnabled(false);
                String[] sbaSpinnerItems = new String[]{"اختر فئة الكرت:", "22", "40", "45", "60", "85", "100", "125", "209", "300", "505", "1270",};
                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_sba, sbaSpinnerItems);
                amountSpinner.setAdapter(spinnerAdapter);
                amountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int which, long id) {
                        if (which == 1) {
                            amountValue = "22";
                            amountEdit.setText(amountValue);
                        }
                        if (which == 2) {
                            amountValue = "40";
                            amountEdit.setText(amountValue);
                        }
                        if (which == 3) {
                            amountValue = "45";
                            amountEdit.setText(amountValue);
                        }
                        if (which == 4) {
                            amountValue = "60";
                            amountEdit.setText(amountValue);
                        }
                        if (which == 5) {
                            amountValue = "85";
                            amountEdit.setText(amountValue);
                        }
                        if (which == 6) {
                            amountValue = "100";
                            amountEdit.setText(amountValue);
                        }
                        if (which == 7) {
                            amountValue = "125";
                            amountEdit.setText(amountValue);
                        }
                        if (which == 8) {
                            amountValue = "209";
                            amountEdit.setText(amountValue);
                        }
                        if (which == 9) {
                            amountValue = "300";
                            amountEdit.setText(amountValue);
                        }
                        if (which == 10) {
                            amountValue = "505";
                            amountEdit.setText(amountValue);
                        }
                        if (which == 11) {
                            amountValue = "1270";
                            amountEdit.setText(amountValue);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }
                });
            } else if (serviceId == 100) {
                // A package sale shows the price from the "t3" extra instead of an amount input.
                // run_act later takes the amount from the "m" extra.
                amountEdit.setVisibility(View.GONE);
                amountSpinner.setVisibility(View.GONE);
                packageLayout.setVisibility(View.VISIBLE);
                priceLabel.setTextColor(getResources().getColor(R.color.SBA));
                priceLabel.setText("سعر الباقة:");
                priceValue.setText(packagePrice);
            } else if (serviceId == 6) {
                amountSpinner.setVisibility(View.VISIBLE);
                amountEdit.setEnabled(false);
                amountEdit.setHint("فئة الرصيد");
                String[] sbaSpinnerItems = new String[]{"اختر فئة الرصيد:", "150", "400", "600", "830", "1250", "2500", "5000", "10000",};
                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_sba, sbaSpinnerItems);
                amountSpinner.setAdapter(spinnerAdapter);
                amountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int which, long id) {
                        // Copying the selected item's text keeps the stored amount equal to the
                        // list entry without a position-to-value table. Position 0 is skipped.
                        if (which != 0) {
                            amountValue = amountSpinner.getSelectedItem().toString();
                            amountEdit.setText(amountValue);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }
                });
            }
        } else if (companyId == 2) {
            serviceName = "يمن موبايل";
            firstButton.setBackground(getResources().getDrawable(R.drawable.b_1_x));
            secondButton.setBackground(getResources().getDrawable(R.drawable.b_1_x));
            firstButton.setTextColor(getResources().getColor(R.color.bluk));
            secondButton.setTextColor(getResources().getColor(R.color.bluk));

            if (serviceId == 1) {
                // This service uses two spinners, one for the card and one for the transfer type.
                // Here the amount field stays enabled, unlike companyId 1.
                sendTypeSpinner.setVisibility(View.VISIBLE);
                amountSpinner.setVisibility(View.VISIBLE);
                String[] yemenSpinnerItems = new String[]{"اختر رقم الكرت:", "كرت رقم 1 = 200 ريال", "كرت رقم 2 = 400 ريال", "كرت رقم 3 = 600 ريال", "كرت رقم 4 = 800 ريال", "كرت رقم 5 = 1000 ريال", "كرت رقم 6 = 1200 ريال", "كرت رقم 7 = 2200 ريال",};
                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_yemen, yemenSpinnerItems);
                amountSpinner.setAdapter(spinnerAdapter);
                amountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int which, long id) {
                        // The position is stored before the amount lookup, so choosing the prompt
                        // row sets denominationIndex to "0" while amountValue keeps its previous
                        // value.
                        denominationIndex = "" + which;
                        if (which == 1) {
                            amountValue = "200";
                        }
                        if (which == 2) {
                            amountValue = "400";
                        }
                        if (which == 3) {
                            amountValue = "600";
                        }
                        if (which == 4) {
                            amountValue = "800";
                        }
                        if (which == 5) {
                            amountValue = "1000";
                        }
                        if (which == 6) {
                            amountValue = "1200";
                        }
                        if (which == 7) {
                            amountValue = "2200";
                        }
                        amountEdit.setText(amountValue);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }
                });
                // The transfer type picks paymentType 1 or 2. run_act turns that into the SMS
                // recipient, and position 0 leaves paymentType unchanged.
                String[] sendTypeSpinnerItems = new String[]{"اختر طريقة التحويل:", "1 - تحويل رصيد فوري", "2 - ارسال الكرت"};
                ArrayAdapter<String> sendTypeAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_yemen, sendTypeSpinnerItems);
                sendTypeSpinner.setAdapter(sendTypeAdapter);
                sendTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int which, long id) {
                        if (which == 1) {
                            paymentType = 1;
                        }
                        if (which == 2) {
                            paymentType = 2;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }
                });
                // Tapping amountEdit replaces the amount spinner listener with one that, like the
                // first, stores the card's position in denominationIndex and its price in
                // amountValue, but leaves the field as it is on the prompt row.
                amountEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        amountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int which, long id) {
                                denominationIndex = "" + which;
                                if (which == 1) {
                                    amountValue = "200";
                                    amountEdit.setText(amountValue);
                                }
                                if (which == 2) {
                                    amountValue = "400";
                                    amountEdit.setText(amountValue);
                                }
                                if (which == 3) {
                                    amountValue = "600";
                                    amountEdit.setText(amountValue);
                                }
                                if (which == 4) {
                                    amountValue = "800";
                                    amountEdit.setText(amountValue);
                                }
                                if (which == 5) {
                                    amountValue = "1000";
                                    amountEdit.setText(amountValue);
                                }
                                if (which == 6) {
                                    amountValue = "1200";
                                    amountEdit.setText(amountValue);
                                }
                                if (which == 7) {
                                    amountValue = "2200";
                                    amountEdit.setText(amountValue);
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parentView) {
                            }
                        });
                    }
                });
                // Tapping cardNumberEdit replaces the send-type listener with one that also writes
                // the chosen type's label into cardNumberEdit, so the choice becomes visible in
                // that field.
                cardNumberEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int which, long id) {
                                if (which == 1) {
                                    paymentType = 1;
                                    cardNumberEdit.setText("1 - تحويل رصيد فوري");
                                }
                                if (which == 2) {
                                    paymentType = 2;
                                    cardNumberEdit.setText("2 - ارسال الكرت");
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parentView) {
                            }
                        });
                    }
                });
            }
            if (serviceId == 2) {
                // Service 2 of this carrier hides the serial and amount spinner. An empty serial
                // only marks an error in validateInputs, so the order can still go ahead.
                serialEdit.setVisibility(View.GONE);
                amountSpinner.setVisibility(View.GONE);
            }
        } else if (companyId == 3) {
            serviceName = "ام تي ان";
            firstButton.setBackground(getResources().getDrawable(R.drawable.b_3_x));
            secondButton.setBackground(getResources().getDrawable(R.drawable.b_3_x));
            firstButton.setTextColor(getResources().getColor(R.color.whit));
            secondButton.setTextColor(getResources().getColor(R.color.whit));

            if (serviceId == 2) {
                // This service sells several cards: the spinner gives the price of one card and
                // cardNumberEdit the count, which run_act multiplies.
                cardNumberEdit.setVisibility(View.VISIBLE);
                amountSpinner.setVisibility(View.VISIBLE);
                String[] mtnSpinnerItems = new String[]{"اختر فئة الكرت:", "410", "575", "830", "1000", "1250", "2500", "5000", "10000",};
                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_mtn, mtnSpinnerItems);
                amountSpinner.setAdapter(spinnerAdapter);
                amountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int which, long id) {
                        if (which == 1) {
                            amountValue = "410";
                            amountEdit.setText(amountValue);
                        }
                        if (which == 2) {
                            amountValue = "575";
                            amountEdit.setText(amountValue);
                        }
                        if (which == 3) {
                            amountValue = "830";
                            amountEdit.setText(amountValue);
                        }
                        if (which == 4) {
                            amountValue = "1000";
                            amountEdit.setText(amountValue);
                        }
                        if (which == 5) {
                            amountValue = "1250";
                            amountEdit.setText(amountValue);
                        }
                        if (which == 6) {
                            amountValue = "2500";
                            amountEdit.setText(amountValue);
                        }
                        if (which == 7) {
                            amountValue = "5000";
                            amountEdit.setText(amountValue);
                        }
                        if (which == 8) {
                            amountValue = "10000";
                            amountEdit.setText(amountValue);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }
                });
            } else if (serviceId == 3) {
                amountSpinner.setVisibility(View.VISIBLE);
                String[] mtnSpinnerItems = new String[]{"اختر فئة الكرت:", "410", "575", "830", "1000", "1250", "2500", "5000", "10000",};
                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_mtn, mtnSpinnerItems);
                amountSpinner.setAdapter(spinnerAdapter);
                amountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int which, long id) {
                        if (which == 1) {
                            amountValue = "410";
                            amountEdit.setText(amountValue);
                        }
                        if (which == 2) {
                            amountValue = "575";
                            amountEdit.setText(amountValue);
                        }
                        if (which == 3) {
                            amountValue = "830";
                            amountEdit.setText(amountValue);
                        }
                        if (which == 4) {
                            amountValue = "1000";
                            amountEdit.setText(amountValue);
                        }
                        if (which == 5) {
                            amountValue = "1250";
                            amountEdit.setText(amountValue);
                        }
                        if (which == 6) {
                            amountValue = "2500";
                            amountEdit.setText(amountValue);
                        }
                        if (which == 7) {
                            amountValue = "5000";
                            amountEdit.setText(amountValue);
                        }
                        if (which == 8) {
                            amountValue = "10000";
                            amountEdit.setText(amountValue);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }
                });
            } else if (serviceId == 4) {
                // Service 4 hides the serial and the spinner, so its payload in run_act carries
                // only the phone and the typed amount.
                serialEdit.setVisibility(View.GONE);
                amountSpinner.setVisibility(View.GONE);
            } else if (serviceId == 100) {
                amountEdit.setVisibility(View.GONE);
                amountSpinner.setVisibility(View.GONE);
                packageLayout.setVisibility(View.VISIBLE);
                priceLabel.setTextColor(getResources().getColor(R.color.mtn_bluo));
                priceValue.setText(packagePrice);
            }
        } else if (companyId == 4) {
            serviceName = "ريال موبايل";
            firstButton.setBackground(getResources().getDrawable(R.drawable.b_4_x));
            secondButton.setBackground(getResources().getDrawable(R.drawable.b_4_x));
            firstButton.setTextColor(getResources().getColor(R.color.whit));
            secondButton.setTextColor(getResources().getColor(R.color.whit));

            if (serviceId == 1) {
                // Service 1 takes its amount from a fixed list. Service 2 below has no list and
                // uses a typed amount, and service 3 has a longer list.
                amountSpinner.setVisibility(View.VISIBLE);
                String[] rialSpinnerItems = new String[]{"اختر فئة المبلغ (ريال):", "235", "470", "705", "940", "1175", "1410", "2585"};
                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, rialSpinnerItems);
                amountSpinner.setAdapter(spinnerAdapter);
                amountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int which, long id) {
                        if (which != 0) {
                            amountValue = amountSpinner.getSelectedItem().toString();
                            amountEdit.setText(amountValue);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }
                });
            } else if (serviceId == 2) {
                phoneEdit.setHint("رقم التلفون");
            } else if (serviceId == 3) {
                amountSpinner.setVisibility(View.VISIBLE);
                phoneEdit.setHint("رقم التلفون");
                String[] rialSpinnerItems = new String[]{"اختر فئة المبلغ:", "250", "500", "1000", "1575", "2520", "3150", "4725", "5000", "6000", "6930", "10500", "12500", "15650", "18750", "19000", "26250", "28500", "39375", "39900", "59850",};
                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, rialSpinnerItems);
                amountSpinner.setAdapter(spinnerAdapter);
                amountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int which, long id) {
                        if (which != 0) {
                            amountValue = amountSpinner.getSelectedItem().toString();
                            amountEdit.setText(amountValue);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }
                });
            }
        }
        // The title is serviceName, which stays "" when companyId matches none of the branches
        // above.
        setTitle(serviceName);
    }

    /**
     * Opens the system contact picker, asking for the contacts permission first if needed.
     */
    public void getnum(View view) {
        // Without READ_CONTACTS this only requests it. onRequestPermissionsResult opens the
        // picker once permission is granted.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(Activity_Servric.this,
                    new String[]{android.Manifest.permission.READ_CONTACTS}, 1);
        } else {
            Intent pickContactIntent = new Intent(Intent.ACTION_PICK);
            pickContactIntent.setType(ContactsContract.Contacts.CONTENT_TYPE);
            // The request code is declared here and nowhere else. onActivityResult does not check
            // it and treats any RESULT_OK as a contact pick.
            final int PICK_CONTACT_REQUEST = 3;
            startActivityForResult(pickContactIntent, PICK_CONTACT_REQUEST);
        }
    }

    /**
     * Shows an Arabic yes/no confirmation dialog.
     */
    public void showConfirmDialog(String msg, DialogInterface.OnClickListener listener) {
        // Both buttons share one listener, which tells them apart by the which argument,
        // BUTTON_POSITIVE or BUTTON_NEGATIVE.
        new AlertDialog.Builder(this).setMessage(msg).setPositiveButton("موافق", listener).setNegativeButton("تراجع", listener).create().show();
    }

    /**
     * Receives the contact picked from the contacts app and fills the phone field.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.e("onActivityResult =", "resultCode ");
        if (resultCode == RESULT_OK) {
            Log.e("onActivityResult =", "resultCode === " + resultCode);
            Uri uri = intent.getData();
            Log.e("onActivityResult =", "REQUEST_CODE_PICK_CONTACTS = 3");
            // The picked contact's URI gives one row carrying its _ID and HAS_PHONE_NUMBER. Phone
            // rows are fetched only when HAS_PHONE_NUMBER is 1.
            Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
            if (cursor.moveToFirst()) {
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                if (Integer.valueOf(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) == 1) {
                    // The phone rows are selected by putting the contact id into the selection
                    // text. Each row is one number of that contact.
                    Cursor phoneCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                    // With more than one number the arrays are sized from the cursor count and
                    // filled from the first row onward, because the fresh cursor starts before row
                    // 0. The display name kept is the one from the last row.
                    if (phoneCursor.getCount() > 1) {
                        int phoneNumberType;
                        String[] phoneNumbers = new String[phoneCursor.getCount()];
                        String[] phoneLabels = new String[phoneCursor.getCount()];
                        String contactDisplayName = "";
                        int counter = 0;
                        while (phoneCursor.moveToNext()) {
                            contactDisplayName = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                            String contactPhoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            phoneNumbers[counter] = contactPhoneNumber;
                            phoneNumberType = phoneCursor.getInt(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                            String numberLabel = (String) ContactsContract.CommonDataKinds.Phone.getTypeLabel(getResources(), phoneNumberType, "");
                            phoneLabels[counter] = numberLabel;
                            counter++;
                        }
                        showNumberPicker(phoneNumbers, phoneLabels, contactDisplayName);
                    } else {
                        // With a single number it is normalised by the same rules as the picker
                        // dialog. Here the separator stripping runs only when no earlier rule
                        // matched, for every company.
                        while (phoneCursor.moveToNext()) {
                            String contactPhoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            if (contactPhoneNumber.contains("+")) {
                                contactPhoneNumber = contactPhoneNumber.substring(4, contactPhoneNumber.length());
                                contactPhoneNumber = contactPhoneNumber.replaceAll("[^\\d.]", "");
                            } else if (contactPhoneNumber.charAt(0) == 0) {
                                contactPhoneNumber = contactPhoneNumber.substring(1, contactPhoneNumber.length());
                                contactPhoneNumber = contactPhoneNumber.replaceAll("[^\\d.]", "");
                            } else if (contactPhoneNumber.startsWith("0")) {
                                contactPhoneNumber = contactPhoneNumber.substring(contactPhoneNumber.indexOf("0") + 1);
                            } else {
                                contactPhoneNumber = contactPhoneNumber.replaceAll("[-+.^:,\\-\\+\\.\\^:,\\s+-]", "");
                            }
                            phoneEdit.setText(contactPhoneNumber);
                            phoneEdit.clearFocus();
                            phoneEdit.setSelection(phoneEdit.length());
                        }
                    }
                }
            }
            cursor.close();
        }
    }

    /**
     * Initializes the screen, loads the saved accounts into the lists and wires up the inputs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // saleType is static, so it is reset here to make each new screen start with no sale type
        // chosen.
        saleType = 0;
        extras = getIntent().getExtras();
        // Missing int extras read as 0. The "t1" and "t2" extras must be present, because
        // toString() on the null that getString returns for a missing key throws
        // NullPointerException.
        serviceId = extras.getInt("id");
        companyId = extras.getInt("id_compny");
        themeId = extras.getInt("id_theme");
        packageName = extras.getString("t1").toString();
        packageKey = extras.getString("t2").toString();
        contactHelper = new PhoneNumberDbHelper(this);
        salesDatabase = new AppDatabaseHelper(this);
        // The theme must be set before setContentView, or the inflated views keep the default
        // theme.
        setTheme(themeId);
        setContentView(R.layout.activity__servric);
        phoneEdit = findViewById(R.id.e_phone);
        secondaryLabel = findViewById(R.id.tenr2);
        amountEdit = findViewById(R.id.e_mony);
        serialEdit = findViewById(R.id.e_sery);
        cardNumberEdit = findViewById(R.id.e_num_card);
        amountSpinner = findViewById(R.id.spinner_mony);
        sendTypeSpinner = findViewById(R.id.spinner_tyup_send);
        packageLayout = findViewById(R.id.lay_pakge);
        accountInput = findViewById(R.id.enr);
        moneyAccountInput = findViewById(R.id.enr_mony);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        accountLabel = findViewById(R.id.tenr);
        contactsListView = findViewById(R.id.listView2);
        packageTitle = findViewById(R.id.textView2);
        packageTitle.setText(packageName);
        firstButton = findViewById(R.id.b1);
        secondButton = findViewById(R.id.b2);
        priceLabel = findViewById(R.id.tx1);
        priceValue = findViewById(R.id.tx2);
        // "t3", "t4" and "m" are optional. A missing one throws inside this try, which skips the
        // rest of the block, including the package layout setup.
        try {
            packagePrice = extras.getString("t3").toString();
            packageDetail = extras.getString("t4").toString();
            if (serviceId == 100) {
                packageLayout.setVisibility(View.VISIBLE);
                if (companyId == 3)
                    convertedAmount = extras.getString("m").toString() + "0";
                amountValue = extras.getString("m").toString();
            }
        } catch (Exception ex) {
        }
        phoneEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                phoneEdit.requestFocusFromTouch();
                return false;
            }
        });
        inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is forced open so the phone field can be typed into as soon as the screen
        // shows.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        inputMethodManager.showSoftInput(phoneEdit, InputMethodManager.SHOW_IMPLICIT);
        contactNames = new ArrayList<String>();
        contactItems = new ArrayList<ContactItem>();
        contactsListView.setVisibility(View.INVISIBLE);
        // Every row of the contacts table feeds two lists. ContactItem objects fill the visible
        // account list, and the names alone fill the account autocomplete, which suggests after
        // one typed character.
        Cursor contactsCursor = salesDatabase.getReadableDatabase().rawQuery("select * from contacts", null);
        contactsCursor.moveToFirst();
        while (!contactsCursor.isAfterLast()) {
            contactName = contactsCursor.getString(contactsCursor.getColumnIndex("name"));
            contactPhone = contactsCursor.getString(contactsCursor.getColumnIndex("phone"));
            contactItems.add(new ContactItem(contactName, contactPhone, contactName, ""));
            contactNames.add(contactName);
            contactsCursor.moveToNext();
        }
        contactsAdapter = new NamePhoneAdapter(contactItems, getApplicationContext());
        contactNameAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, contactNames);
        accountInput.setThreshold(1);
        accountInput.setAdapter(contactNameAdapter);
        accountInput.setTextColor(Color.BLACK);
        if (contactsAdapter != null) {
            contactsListView.setAdapter(contactsAdapter);
        }
        // Tapping a saved account copies the name shown in its tv3 view into accountInput, which
        // submitOrder then uses as accountName.
        contactsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView selectedContactName = view.findViewById(R.id.tv3);
                selectedContact = selectedContactName.getText().toString();
                accountInput.setText(selectedContact);
            }
        });
        phoneAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, contactHelper.getPhoneNumbers(1));
        // setupOptions needs the fields looked up above. The radio buttons and accountLayout are
        // looked up after it because it does not touch them.
        setupOptions();
        cashRadio =  findViewById(R.id.radioButton);
        creditRadio =  findViewById(R.id.radioButton2);
        RadioGroup saleTypeGroup = findViewById(R.id.rg);
        accountLayout = findViewById(R.id.enrLinearLayout);
        // Cash shows the account layout but hides the name input and the list. Credit shows both,
        // because validateInputs then requires an account name.
        saleTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioButton: {
                        saleType = 1;
                        accountLayout.setVisibility(View.VISIBLE);
                        contactsListView.setVisibility(View.GONE);
                        accountInput.setVisibility(View.GONE);
                        final Toast quickMessage = Toast.makeText(getApplicationContext(), "تم اختيار البيع:-  " + cashRadio.getText().toString(), Toast.LENGTH_LONG);
                        quickMessage.show();
                        accountLabel.setText("نقدا");
                        secondaryLabel.setVisibility(View.GONE);
                    }
                    break;
                    case R.id.radioButton2: {
                        saleType = 2;
                        accountLayout.setVisibility(View.VISIBLE);
                        contactsListView.setVisibility(View.VISIBLE);
                        accountInput.setVisibility(View.VISIBLE);
                        accountLabel.setText("اجل");
                        secondaryLabel.setVisibility(View.VISIBLE);
                        final Toast quickMessage = Toast.makeText(getApplicationContext(), "تم اختيار البيع:-  " + creditRadio.getText().toString(), Toast.LENGTH_LONG);
                        quickMessage.show();
                    }
                    break;
                }
            }
        });
        // Attaches the adapter last built by setupOptions or above, so the phone field suggests
        // numbers from the phone history.
        if (phoneAdapter != null) {
            phoneEdit.setThreshold(1);
            phoneEdit.setAdapter(phoneAdapter);
            phoneEdit.setTextColor(Color.BLACK);
        }
    }

    /**
     * Closes the database and hides the keyboard when leaving the screen.
     */
    @Override
    protected void onDestroy() {
        // The sales database is closed when the screen is destroyed. The keyboard forced open in
        // onCreate is hidden with the phone field's window token.
        salesDatabase.close();
        inputMethodManager.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 (READ_CONTACTS from getnum or CALL_PHONE from callNumber) goes on to the
        // contact-picker check below. Code 2 handles a CALL_PHONE refusal. Any other code returns.
        switch (requestCode) {
            case 1:
                break;
            case 2: {
                // The map starts with CALL_PHONE marked granted, so if it is missing from the
                // results it counts as granted and no prompt follows.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(android.Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_GRANTED);
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) perms.put(permissions[i], grantResults[i]);
                    if (perms.get(android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        // The explanation dialog shows only when the system says a rationale
                        // should be shown. Cancel closes the screen, and OK asks again through
                        // checkCallPermission.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(Activity_Servric.this, android.Manifest.permission.CALL_PHONE)) {
                            showConfirmDialog("يجب السماح للتطبيق للوصول الى الهاتف ", new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_NEGATIVE: {
                                            finish();
                                        }
                                        break;
                                        case DialogInterface.BUTTON_POSITIVE: {
                                            checkCallPermission();
                                        }
                                        break;
                                    }
                                }
                            });
                        }
                    }
                }
            }
            break;
            default:
                return;
        }
        // The picker opens only when the first result is a granted READ_CONTACTS. A CALL_PHONE
        // grant sharing request code 1 therefore does not open it.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && permissions[0].equals(android.Manifest.permission.READ_CONTACTS)) {
            Intent pickContactIntent = new Intent(Intent.ACTION_PICK);
            pickContactIntent.setType(ContactsContract.Contacts.CONTENT_TYPE);
            final int PICK_CONTACT_REQUEST = 3;
            startActivityForResult(pickContactIntent, PICK_CONTACT_REQUEST);
        }
    }

    /**
     * Reloads the serial number when the screen returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the stored serial replaces whatever is in
        // serialEdit whenever the setting flag is "1".
        if (Setting.readFlag(getApplicationContext()).equals("1") && AppPrefs.getPassValue(getApplicationContext(), companyId + "") != null)
            serialEdit.setText(AppPrefs.getPassValue(getApplicationContext(), companyId + ""));
    }

    public void run2(View view) {
    }

    /**
     * Validates input, builds the USSD payload using the selected service, and submits after confirmation.
     */
    public void run_act(View view) {
        // The fields are copied into members here because the confirm dialog's callback reads them
        // later, after the user may have moved on.
        phoneNumber = phoneEdit.getText().toString();
        // A package sale takes its amount from the "m" extra; every other service reads the amount
        // field.
        amountValue = serviceId == 100 ? extras.getString("m").toString() : serviceId != 100 ? amountEdit.getText().toString() : "";
        serialNumber = serialEdit.getText().toString();
        cardNumber = cardNumberEdit.getText().toString();
        secondAmount = moneyAccountInput.getText().toString();
        accountName = accountInput.getText().toString();
        selectedAccount = packageName;
        if (!validateInputs()) return;

        if (companyId == 1) {
            if (serviceId != 6) {
                // For companyId 1 except service 6 the recorded amount is the entered amount ×
                // 11.85, truncated. For example 125 × 11.85 = 1481.25 gives "1481", which becomes
                // secondAmount when moneyAccountInput is empty. validateInputs has already made
                // sure the amount is not empty.
                convertedAmount = String.valueOf((int) (Integer.parseInt(amountValue) * 11.85));
                if (secondAmount.matches("")) {
                    secondAmount = "" + convertedAmount;
                }
            } else {
                convertedAmount = amountValue;
                if (secondAmount.matches("")) {
                    secondAmount = "" + convertedAmount;
                }
            }
            // Services 0, 4, 5 and 6 put the serial first and the amount last. Services 1 to 3
            // reverse that order. With packageKey P, amount 125, phone 771234567 and serial 55,
            // service 1 gives "P125*771234567*55%23".
            switch (serviceId) {
                case 0:
                    ussdCode = packageKey + serialNumber + "*" + phoneNumber + "*" + amountValue + encodedHash;
                    break;
                case 1:
                    ussdCode = packageKey + amountValue + "*" + phoneNumber + "*" + serialNumber + encodedHash;
                    break;
                case 2:
                    ussdCode = packageKey + amountValue + "*" + phoneNumber + "*" + serialNumber + encodedHash;
                    break;
                case 3:
                    ussdCode = packageKey + amountValue + "*" + phoneNumber + "*" + serialNumber + encodedHash;
                    break;
                case 4:
                    ussdCode = packageKey + serialNumber + "*" + phoneNumber + "*" + amountValue + encodedHash;
                    break;
                case 5:
                    ussdCode = packageKey + serialNumber + "*" + phoneNumber + "*" + amountValue + encodedHash;
                    break;
                case 6:
                    ussdCode = packageKey + serialNumber + "*" + phoneNumber + "*" + amountValue + encodedHash;
                    break;

                case 100:
                    // Three named packages share one layout that differs only in the trailing
                    // option digit 1, 2 or 3. Any other package sends the phone then the serial.
                    if (packageName.equals("باقة امان اسبوع")) {
                        ussdCode = packageKey + serialNumber + "*202020*" + phoneNumber + "*1" + encodedHash;
                    } else if (packageName.equals("باقة امان شهر")) {
                        ussdCode = packageKey + serialNumber + "*202020*" + phoneNumber + "*2" + encodedHash;
                    } else if (packageName.equals("باقة امان غير محدودة")) {
                        ussdCode = packageKey + serialNumber + "*202020*" + phoneNumber + "*3" + encodedHash;
                    } else {
                        ussdCode = packageKey + phoneNumber + "*" + serialNumber + encodedHash;
                    }
                    break;
            }
        }

        if (companyId == 2) {
            if (secondAmount.matches("")) {
                secondAmount = amountValue;
            }
            if (serviceId == 1) {
                // For this service ussdCode holds the SMS recipient, not a dial string, because
                // callNumber sends an SMS to it. validateInputs refuses the order while no
                // transfer type is chosen (paymentType 0).
                if (paymentType == 1) {
                    ussdCode = "4000";
                }
                if (paymentType == 2) {
                    ussdCode = "4002";
                }
            }

            if (serviceId == 2) {
                // Service 2 of this carrier ignores packageKey and uses a fixed prefix followed by
                // the amount, phone and serial.
                ussdCode = "888" + amountValue + "*" + phoneNumber + "*" + serialNumber + encodedHash;
            }
        }

        if (companyId == 3) {
            if (serviceId == 1) {
                ussdCode = packageKey + phoneNumber + "*" + amountValue + "*" + serialNumber + "*1" + encodedHash;
            }
            if (serviceId == 2) {
                try {
                    // The sent amount is card count × card price. For example 3 × 410 = 1230 turns
                    // amountValue into "1230". If parsing fails a toast shows and amountValue
                    // keeps the typed text.
                    quantity = Integer.parseInt(cardNumber);
                    amountValue = amountEdit.getText().toString();
                    unitPrice = Integer.parseInt(amountValue);
                    totalPrice = quantity * unitPrice;
                    amountValue = String.valueOf(totalPrice);
                } catch (Exception ex) {
                    AppPrefs.showToast(Activity_Servric.this, "خطا في جمع عدد الكروت");
                }
                ussdCode = "*131*6*" + phoneNumber + "*" + amountValue + "*1*" + serialNumber + encodedHash;
            }
            if (serviceId == 3) {
                ussdCode = packageKey + amountValue + "*" + phoneNumber + "*" + serialNumber + "*1" + encodedHash;
            }
            if (serviceId == 4) {
                ussdCode = packageKey + phoneNumber + "*" + amountValue + encodedHash;
            }
            if (serviceId == 100) {
                ussdCode = packageKey + phoneNumber + "*" + serialNumber + "*1" + encodedHash;
            }
            // This runs after the multiplication, so for serviceId 2 the recorded fallback amount
            // is the total, not the price of one card.
            if (secondAmount.matches("")) {
                secondAmount = amountValue;
            }
        }

        if (companyId == 4) {
            if (secondAmount.matches("")) {
                secondAmount = amountValue;
            }
            // The payload is a space-separated SMS body: serial, amount, phone, then a fixed code
            // per service. For example serial 55, amount 235, phone 771234567 for service 1 gives
            // "55 235 771234567 31 ".
            if (serviceId == 1) {
                ussdCode = serialNumber + " " + amountValue + " " + phoneNumber + " 31 ";
            }
            if (serviceId == 2) {
                ussdCode = serialNumber + " " + amountValue + " " + phoneNumber + " 51 ";
            }
            if (serviceId == 3) {
                ussdCode = serialNumber + " " + amountValue + " " + phoneNumber + " 52 ";
            }
            if (serviceId == 4) {
                ussdCode = serialNumber + " " + amountValue + " " + phoneNumber + " 21 ";
            }
        }

        AlertDialog.Builder builder;
        // A stored loop count of exactly 7 replaces the order with a dialog that opens Acount with
        // id 7. Nothing is submitted in that case.
        if (AppPrefs.getLoopCount(getApplicationContext()) == 7) {
            builder = new AlertDialog.Builder(this);
            builder.setTitle("لقد مرت 7 ايام !! ولم يتم التحقق من صلاحية اشتراك حسابك");
            builder.setMessage("يجب تشغيل الانترنت بعد كل 7 ايام للتحقق من حالة الحساب .. قم بتشغيل الانترنت واضغط موافق للمتابعة في استخدام البرنامج");

            builder.setPositiveButton("موافق", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Bundle extras = new Bundle();
                    Intent newIntent = new Intent(Activity_Servric.this, Acount.class);
                    extras.putInt("id", 7);
                    newIntent.putExtras(extras);
                    startActivity(newIntent);
                }
            });
        } else if (AppPrefs.isActivated(getApplicationContext())) {
            builder = new AlertDialog.Builder(this);
            builder.setTitle("تأكيد العملية؟");
            // A cash sale's confirmation shows the amount and phone. Any other sale type also
            // shows the account name.
            if (saleType == 1) {
                builder.setMessage("المبلغ = " + amountValue + "  الرقم = " + phoneNumber);
            }
            if (saleType != 1) {
                builder.setMessage("المبلغ = " + amountValue + "  الرقم = " + phoneNumber + "        اسم الحساب :" + accountName);
            }
            builder.setPositiveButton("تأكيد", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int which) {
                    // The snapshot taken at the top of run_act is passed on, so edits made while
                    // the dialog is open do not change the order. packageName goes in as the
                    // package-key argument.
                    submitOrder(saleType, secondAmount, phoneNumber, serialNumber, ussdCode, selectedAccount);
                }
            }).setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).create();
        } else {
            // When the app is not activated, the subscribe button opens Acount if a uid is stored
            // and LoginActivity otherwise. Both paths close this screen.
            builder = new AlertDialog.Builder(this);
            builder.setTitle("لم يتم تفعيل البرنامج !!");
            builder.setIcon(R.drawable.ic_appp);
            builder.setMessage("عليك اولا تسجيل الدخول في البرنامج ..ثم قم بتقديم طلب الاشتراك ليتم تفعيل نسختك .. وبعدها تستطيع استخدام كل الخدمات");
            builder.setPositiveButton("اشتراك", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Bundle extras = new Bundle();
                    if (AppPrefs.getUid(getApplicationContext()) != null) {
                        extras.putInt("id_act", 1);
                        Intent newIntent = new Intent(getApplicationContext(), Acount.class);
                        newIntent.putExtras(extras);
                        startActivity(newIntent);
                        finish();
                    } else {
                        extras.putInt("id_act", 1);
                        Intent newIntent = new Intent(getApplicationContext(), LoginActivity.class);
                        newIntent.putExtras(extras);
                        startActivity(newIntent);
                        finish();
                    }
                }
            });
        }
        builder.show();
    }
}
