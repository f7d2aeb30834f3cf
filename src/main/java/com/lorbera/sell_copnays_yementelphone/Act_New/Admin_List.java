/*
 * Lists subscriber account documents from a Firestore collection and lets an operator activate,
 * deactivate, delete, search and change the password of each one. onCreate builds the shared lists
 * and adapter, runs a one-off admin-code check and starts the first full load. loadAllAccounts and
 * updatadata repeat that load after clearing the same lists, and searchAccount replaces the list
 * with the result of a phone-number query. Every Firestore call is asynchronous, so each action
 * shows the single progressDialog first and dismisses it from its callbacks. Activation also
 * updates monthly statistics through recordMonthlyStats, and any active account whose end date has
 * passed is deactivated through cancelActivation during a load.
 */
package com.lorbera.sell_copnays_yementelphone.Act_New;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorbera.sell_copnays_yementelphone.AccountItem;
import com.lorbera.sell_copnays_yementelphone.AppPrefs;
import com.lorbera.sell_copnays_yementelphone.ContactListAdapter;
import com.lorbera.sell_copnays_yementelphone.R;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class Admin_List extends AppCompatActivity {

    ListView listView;
    ContactListAdapter adapter;
    TextView activeCountView;
    AutoCompleteTextView searchField;
    /**
     * Backing list of the ContactListAdapter created in onCreate; every load path clears it and
     * refills it from Firestore.
     */
    ArrayList<AccountItem> accounts;
    /**
     * Holds one placeholder "s" per active account seen in the current load; only its size is
     * used, for the active-count label.
     */
    ArrayList<String> activeAccounts;
    /**
     * Phone numbers of the listed accounts. The search field's suggestion adapter is built over
     * this same list in onCreate, so each load changes what can be suggested.
     */
    ArrayList<String> phoneNumbers;
    FirebaseDatabase database;
    /**
     * Read from AppPrefs.getUid in onCreate and only compared there against the admin codes.
     */
    String adminCode;
    /**
     * Scratch copy of the last count_act string read by activateAccount or changePassword; every
     * such read overwrites it.
     */
    String activeCount;
    /**
     * Last All_count read from the current month's statistics document; it starts at "0" but is
     * always reassigned before it is used.
     */
    String allCount = "0";
    /**
     * Marks the account document active with the given end date and today's start date, and
     * increments its count_act. The document is read first to get the current count and phone,
     * recordMonthlyStats is called, and then a single update writes all four fields. The progress
     * dialog is closed by whichever branch finishes. endDate is stored exactly as typed, and
     * isExpired later parses it as yyyy/MM/dd.
     */
    public void activateAccount(final String accountId, final String endDate)
    {
        progressDialog.setMessage("جاري تفعيل الحساب");
        progressDialog.show();
        firestore.collection("حسابات_مشتركين_نقطتي").document(accountId).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(Task<DocumentSnapshot> task) {

                task.isSuccessful();
            }
        });

        // This read drives the activation: the fetched document supplies the current count_act and
        // the phone number.
        firestore.collection("حسابات_مشتركين_نقطتي").document(accountId).get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot result) {
                        if (result.exists()) {
                            activeCount = result.get("count_act").toString();
                            final String phone = result.get("phneMaile").toString();
                            // count_act is stored as a string, so it is parsed, incremented and
                            // turned back into a string; for example "4" becomes "5". A value that
                            // is not an integer makes parseInt throw before any write is made.
                            final String counter = String.valueOf(Integer.parseInt(activeCount) + 1);
                            // Statistics are written before the account update is sent, so they
                            // are recorded whether or not that update later succeeds.
                            recordMonthlyStats(accountId, phone, endDate, AppPrefs.getDateString(), counter);
                            // One update call sets state, end date, start date and counter
                            // together, so the document never holds only part of an activation.
                            firestore.collection("حسابات_مشتركين_نقطتي").document(accountId)
                                    .update("seate_act", "فعال",
                                    "end_data", endDate, "start_data", AppPrefs.getDateString(),
                                            "count_act", counter
                                            ).addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            AppPrefs.showToast(Admin_List.this, "تم التفعيل بنجاح");
                                            progressDialog.dismiss();
                                        }
                                    }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    Log.w("ContentValues", "Error updating document", e);
                                    AppPrefs.showToast(Admin_List.this, "حدث خطا");
                                    progressDialog.dismiss();
                                }
                            });
                        }
                        else {
                            // A missing document ends the action with a toast and no write.
                            AppPrefs.showToast(Admin_List.this, "حدث خطا الحساب غير موجود");
                            progressDialog.dismiss();
                        }
                    }
        });
    }

    /**
     * Records one activation in the monthly statistics collection through two independent writes.
     * The document for the current month, keyed by AppPrefs.getMonthKey(), has its All_count read
     * and incremented, or is created with "1". Separately, a document named by the account ID is
     * overwritten with the phone, dates and counter. Neither write is awaited, so the caller
     * carries on at once, and no result from either write is reported.
     */
    public void recordMonthlyStats(final String accountId, final String phone, final String endDate, final String currentDate, final String counter)
    {


        final HashMap<String, Object> person = new HashMap<>();
        final HashMap<String, Object> countPerson = new HashMap<>();
        firestore.collection("بيانات_احصائية_شهرية_اشتراكات_نقطتي").document(AppPrefs.getMonthKey()).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot result) {
                if (result.exists()) {
                    // All_count is a string counter: a stored "12" is written back as "13", going
                    // through the shared allCount field.
                    allCount = result.get("All_count").toString();
                    firestore.collection("بيانات_احصائية_شهرية_اشتراكات_نقطتي")
                            .document(AppPrefs.getMonthKey()).update("All_count", String.valueOf(Integer.parseInt(allCount) + 1)
                            ).addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {

                        }
                    });
                }
                else {

                    // The first activation in a month creates the month document with the counter
                    // at "1".
                    countPerson.put("All_count", "1");

                    firestore.collection("بيانات_احصائية_شهرية_اشتراكات_نقطتي")
                            .document(AppPrefs.getMonthKey()).set(countPerson)
                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                         }
                    });


                }
            }
        });


        // The per-account map is filled while the month read is still pending; this part does not
        // depend on that read.
        person.put("phneMaile", phone);
        person.put("end_data", endDate);
        person.put("start_data", currentDate);
        person.put("count_act", counter);

        // set replaces the whole document named by accountId in the statistics collection, so a
        // repeat activation keeps only the latest dates and counter.
        firestore.collection("بيانات_احصائية_شهرية_اشتراكات_نقطتي").document(accountId).set(person)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                    }
                });


    }
    /**
     * Obtained in onCreate only on API level 11 and above; the copy-password button checks the
     * same level before using it.
     */
    private ClipboardManager clipboard;
    private ClipData clipData;
    /**
     * Replaces the password field of the account document after first checking that the document
     * exists. Only "password" is written; the progress dialog is closed by the success, failure or
     * missing-document branch.
     */
    public void changePassword(final String accountId, final String newPassword) {

        progressDialog.setMessage("جاري تغيير كلمة المرور الحساب");
        progressDialog.show();
        firestore.collection("حسابات_مشتركين_نقطتي").document(accountId).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot result) {
                if (result.exists()) {
                    activeCount = result.get("count_act").toString();
                    final String phone = result.get("phneMaile").toString();
                    final String counter = String.valueOf(Integer.parseInt(activeCount) + 1);
                    // The update touches only the password; state, dates and counter stay as they
                    // are.
                    firestore.collection("حسابات_مشتركين_نقطتي").document(accountId)
                            .update("password", newPassword
                            ).addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            AppPrefs.showToast(Admin_List.this, "تم تغيير كلمة المرور بنجاح");
                            progressDialog.dismiss();
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Log.w("ContentValues", "Error updating document", e);
                            AppPrefs.showToast(Admin_List.this, "حدث خطا تاكد من الاتصال ب الانترنت وحاول مرة اخرى");
                            progressDialog.dismiss();
                        }
                    });
                }
                else {
                    AppPrefs.showToast(Admin_List.this, "حدث خطا الحساب غير موجود");
                    progressDialog.dismiss();
                }
            }
        });

    }
    /**
     * Shows the second-level menu for one account: delete after a confirmation, change the
     * password via PasswordChangeListener, or cancel activation. accountId is the document ID that
     * all three actions use.
     */
    public void showAccountOptions(final String accountId, final String phone) {

        new AlertDialog.Builder(Admin_List.this)
                .setTitle("خيارات اخرى")
                .setPositiveButton("حذف الحساب", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(Admin_List.this);
                        alert.setTitle("سيتم حذف الحساب نهائيا");
                        alert.setPositiveButton("موافق", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletion is fire-and-forget: no progress dialog, no listener and
                                // no list refresh follow it.
                                firestore.collection("حسابات_مشتركين_نقطتي")
                                        .document(accountId).delete();
                            }
                        });
                        alert.show();
                    }
                })
                .setNeutralButton("تعديل كلمة المرور", new PasswordChangeListener(this, accountId))
                .setNegativeButton("الغاء التفعيل", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        cancelActivation(accountId);
                    }
                }).create().show();
    }
    /**
     * Sets the account document to the inactive state and resets id_phone and end_data to ".". The
     * document is read first, but the result is not inspected. The update runs in the read's
     * success listener, and because Firestore rejects an update to a missing document, that case
     * ends in the failure toast. Loaders also call this automatically for accounts they find
     * expired.
     */
    public void cancelActivation(final String accountId)
    {
        progressDialog.setMessage("جاري الغاء تفعيل الحساب");
        progressDialog.show();
        firestore.collection("حسابات_مشتركين_نقطتي").document(accountId).get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot result) {
                        // Loaders count only the exact state written by activateAccount as active,
                        // so this value drops the account from the active count on the next load.
                        firestore.collection("حسابات_مشتركين_نقطتي").document(accountId)
                                .update("seate_act", "غير_فعال",
                                "id_phone", ".",
                                "end_data", ".").addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                AppPrefs.showToast(Admin_List.this, "تم  الغاء التفعيل بنجاح");
                                progressDialog.dismiss();
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                AppPrefs.showToast(Admin_List.this, "حدث خطا");
                                progressDialog.dismiss();
                            }
                        });
                    }
                });
    }
    /**
     * Returns true when the current moment is after the end date parsed as yyyy/MM/dd. The parsed
     * date falls at midnight at the start of that day in the default time zone. As a result, an
     * account is already reported expired throughout its own end date, from the first moment past
     * that midnight.
     */
    public Boolean isExpired(String endDate)
    {
        Boolean stateExpired = false;
        Calendar dateNow=Calendar.getInstance();
        String pattern = "yyyy/MM/dd";
        // SimpleDateFormat is lenient by default, so out-of-range fields such as a thirteenth
        // month roll over instead of failing the parse.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);

        Date ex_day = null;
        try {
            ex_day = sdf.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Date today = new Date();

        if (today.after(ex_day))
        {
            stateExpired = true;
        }

        return stateExpired;
    }
    /**
     * Replaces the list with the accounts whose phneMaile equals the given phone. It clears the
     * list data, queries Firestore and builds one AccountItem per match in the same way as a full
     * load. It applies no reserved-number filter or expiry check, and it leaves activeAccounts and
     * phoneNumbers alone, so the active-count label and the suggestions keep their values from the
     * last full load.
     */
    public void searchAccount(final String phone)
    {
        progressDialog.show();
        if (adapter != null)
            adapter.clear();
        if (accounts != null)
            accounts.clear();
        firestore.collection("حسابات_مشتركين_نقطتي").whereEqualTo("phneMaile", phone).get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            // An empty result only shows the toast; the loop below then runs zero
                            // times and the list stays empty.
                            if (!task.getResult().iterator().hasNext())
                                AppPrefs.showToast(getApplicationContext(), "لايوجد حساب بهذا الرقم !");
                            for (QueryDocumentSnapshot document : task.getResult()) {
                            if (document.exists()) {

                                AccountRecord accountRecord = document.toObject(AccountRecord.class);

                                        String id_account = document.get("id_phone").toString();
                                        String account_state = document.get("seate_act").toString();
                                        String account_preserve_name = document.get("name").toString();
                                        String account_preserve_address = document.get("preserve_address").toString();
                                        String account_preserve_compeny = document.get("name_compny").toString();
                                        String account_phone = document.get("phneMaile").toString();
                                        String account_end_data = document.get("end_data").toString();
                                        String account_start_data = document.get("start_data").toString();
                                        String account_password = document.get("password").toString();
                                        String count_digital_id = document.get("count_act").toString();

                                        // The raw phone comes first and count_act is passed raw;
                                        // the other fields get fixed display labels prefixed to
                                        // their values.
                                        AccountItem item = new AccountItem(
                                                account_phone,
                                                "تاريخ الأشتراك: " + account_start_data,
                                                "تاريخ الأنتهاء: " + account_end_data,
                                                "كلمة المرور الخاصة بحسابك في برنامج نقطتي = " + account_password,
                                                "رقم الجوال: " + account_phone,
                                                "حالة الحساب: " + account_state,
                                                count_digital_id,
                                                "الاسم: " + account_preserve_name,
                                                "المحافظة: " + account_preserve_address);
                                        accounts.add(item);


                                        // The adapter is set again for every match; after the loop
                                        // the state is the same as setting it once.
                                        listView.setAdapter(adapter);
                                    }
                                    else {
                                        AppPrefs.showToast(getApplicationContext(), "لايوجد حساب بهذا الرقم !");
                                    }

                        }

                    }
                    // Dismissed outside the success check, so the dialog also closes when the
                    // query fails.
                    progressDialog.dismiss();
                }

                });
    }
    /**
     * Reloads every account document into the list. It clears all four shared collections, fetches
     * the whole collection, skips the reserved number, counts and expiry-checks active accounts,
     * and rebuilds the list and the suggestions. The search field's watcher triggers it when the
     * field becomes empty.
     */
    public void loadAllAccounts()
    {
        progressDialog.show();
        if (adapter != null)
            adapter.clear();
        if (accounts != null)
            accounts.clear();
        if (activeAccounts != null)
            activeAccounts.clear();
        if (phoneNumbers != null)
            phoneNumbers.clear();
        firestore.collection("حسابات_مشتركين_نقطتي").get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {

                            for (QueryDocumentSnapshot document : task.getResult()) {
                                // Every document is expected to carry all ten of these fields with
                                // values that have a string form.
                                String id_account = document.get("id_phone").toString();
                                String account_state = document.get("seate_act").toString();
                                String account_preserve_name = document.get("name").toString();
                                String account_preserve_address = document.get("preserve_address").toString();
                                String account_preserve_compeny = document.get("name_compny").toString();
                                String account_phone = document.get("phneMaile").toString();
                                String account_end_data = document.get("end_data").toString();
                                String account_start_data = document.get("start_data").toString();
                                String account_password = document.get("password").toString();
                                String count_digital_id = document.get("count_act").toString();

                                // The reserved number is never listed
                                if (!account_phone.equals("700000000"))
                                {
                                    // Only the state value written by activateAccount counts as
                                    // active; every other value, including the one written by
                                    // cancelActivation, does not.
                                    if (account_state.equals("فعال"))
                                    {
                                        // An expired account is deactivated by document ID, but
                                        // that update is asynchronous. This pass therefore still
                                        // counts it as active and lists it with its old state; the
                                        // next load reflects the change.
                                        if (isExpired(account_end_data))
                                        {
                                            AppPrefs.showToast(getApplicationContext(), "انتهاء اشتراك حساب رقم وتم ايقافه"+account_phone);
                                            cancelActivation(document.getId());
                                        }
                                        activeAccounts.add("s");

                                    }
                                    // Feeds the search suggestions; only accounts that pass the
                                    // reserved-number filter become suggestions.
                                    phoneNumbers.add(account_phone);
                                    AccountItem item = new AccountItem(
                                            account_phone,
                                            "تاريخ الأشتراك: " + account_start_data,
                                            "تاريخ الأنتهاء: " + account_end_data,
                                            "كلمة المرور الخاصة بحسابك في برنامج نقطتي = " + account_password,
                                            "رقم الجوال: " + account_phone,
                                            "حالة الحساب: " + account_state,
                                            count_digital_id,
                                            "الاسم: " + account_preserve_name,
                                            "المحافظة: " + account_preserve_address);
                                    accounts.add(item);
                                }



                                // Both run once per document, so the label ends with the final
                                // count. With an empty collection neither runs, and the label
                                // keeps its previous text.
                                listView.setAdapter(adapter);
                                activeCountView.setText("عدد الرموز الفعالة = " + activeAccounts.size());
                            }
                        }
                        progressDialog.dismiss();
                    }
                });
    }
    /**
     * Created in onCreate and used by every action; all other accesses happen in handlers and
     * callbacks that run after that.
     */
    FirebaseFirestore firestore;
    /**
     * One dialog shared by all actions; each shows it with its own message and relies on its
     * callbacks to dismiss it.
     */
    ProgressDialog progressDialog;
    /**
     * Builds the shared state, shows the progress dialog, starts the admin-code check and the
     * first full load, then wires the search field and the row dialogs. The Firestore calls
     * started here complete later, after onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_list);

        // The lists must exist before the adapter is built, because the adapter is created over
        // accounts itself and later loads fill that same list.
        accounts = new ArrayList<>();
        activeAccounts = new ArrayList<>();
        phoneNumbers = new ArrayList<>();
        adapter = new ContactListAdapter(accounts, getApplicationContext());
        progressDialog = new ProgressDialog(Admin_List.this);
        progressDialog.setTitle("جاري تحميل البيانات ..");
        progressDialog.setMax(100);
        progressDialog.setIndeterminate(false);
        // The dialog stays on screen until the initial load's callback dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        firestore = FirebaseFirestore.getInstance();
        // HONEYCOMB is API level 11. Below it the clipboard field stays null, and the row dialog
        // refuses to copy.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        }
        database = FirebaseDatabase.getInstance();


        listView = findViewById(R.id.listid);
        adminCode = AppPrefs.getUid(getApplicationContext());
        // These admin codes are locked out once the management account is suspended
        if ( adminCode.equals("3000456") ||
                adminCode.equals("4000456") ||
                adminCode.equals("5000456") )
        {
            // This check runs in parallel with the initial load below. If the management
            // document's status matches the suspended value, the activity finishes; otherwise a
            // loading toast is shown.
            firestore.collection("حساب_مثال").document("ادارة_مثال").get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot result) {

                    String value = result.get("حالة_الحساب").toString();
                    if (value.equals("ايقاف"))
                    {
                        AppPrefs.showToast(Admin_List.this,"تم ايقاف الحساب من الادارة");
                        finish();
                    }
                    else {AppPrefs.showToast(Admin_List.this,"جاري التحميل ..");}

                }
            });

        }


        activeCountView = findViewById(R.id.textView2);
        searchField = findViewById(R.id.etSearch);

            // Same processing as loadAllAccounts, except that the lists are freshly created, so
            // nothing is cleared first.
            firestore.collection("حسابات_مشتركين_نقطتي").get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(Task<QuerySnapshot> task) {
                            if (task.isSuccessful()) {

                                for (QueryDocumentSnapshot document : task.getResult()) {
                                    String account_state = document.get("seate_act").toString();
                                    String account_preserve_name = document.get("name").toString();
                                    String account_preserve_address = document.get("preserve_address").toString();
                                    String account_preserve_compeny = document.get("name_compny").toString();
                                    String account_phone = document.get("phneMaile").toString();
                                    String account_end_data = document.get("end_data").toString();
                                    String account_start_data = document.get("start_data").toString();
                                    String account_password = document.get("password").toString();
                                    String count_digital_id = document.get("count_act").toString();

                                    // Same reserved-number exclusion as in loadAllAccounts.
                                    if (!account_phone.equals("700000000"))
                                    {
                                        if (account_state.equals("فعال"))
                                        {
                                            // Expired active accounts are deactivated by document
                                            // ID here as well, and are still counted in this pass.
                                            if (isExpired(account_end_data))
                                            {
                                                AppPrefs.showToast(getApplicationContext(), "انتهاء اشتراك حساب رقم وتم ايقافه"+account_phone);
                                                cancelActivation(document.getId());
                                            }
                                            activeAccounts.add("s");

                                        }
                                        phoneNumbers.add(account_phone);
                                        AccountItem item = new AccountItem(
                                                account_phone,
                                                "تاريخ الأشتراك: " + account_start_data,
                                                "تاريخ الأنتهاء: " + account_end_data,
                                                "كلمة المرور الخاصة بحسابك في برنامج نقطتي = " + account_password,
                                                "رقم الجوال: " + account_phone,
                                                "حالة الحساب: " + account_state,
                                                count_digital_id,
                                                "الاسم: " + account_preserve_name,
                                                "المحافظة: " + account_preserve_address);
                                        accounts.add(item);
                                    }
                                    listView.setAdapter(adapter);
                                    activeCountView.setText("عدد الرموز الفعالة = " + activeAccounts.size());
                                }
                            }
                            progressDialog.dismiss();
                        }
                    });

         // Built over phoneNumbers while the load above is still running, so it shares the list
         // that the callback fills.
         ArrayAdapter phoneAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, phoneNumbers);
        // Suggestions appear after a single typed character.
        searchField.setThreshold(1);
        searchField.setAdapter(phoneAdapter);
        searchField.setTextColor(Color.BLACK);

        // A row tap offers activation, the other-options menu and copying the password. Each
        // button reads text from the tapped row's views, which ContactListAdapter fills.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                final View clickedView = view;
                new AlertDialog.Builder(Admin_List.this)
                        .setTitle("تعديل البيانات")
                        .setPositiveButton("تفعيل", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The text of the row's tv view is used as the document ID passed
                                // to activateAccount.
                                final String uid = ((TextView) clickedView.findViewById(R.id.tv)).getText().toString();
                                AlertDialog.Builder alert = new AlertDialog.Builder(Admin_List.this);
                                // The prompted format matches the yyyy/MM/dd pattern that
                                // isExpired parses, so the end date must be entered that way to be
                                // checked later.
                                alert.setTitle("ادخل تاريخ الانتهاء ب الصيغة  2021/01/01");
                                final EditText input = new EditText(Admin_List.this);
                                input.setInputType(InputType.TYPE_CLASS_DATETIME);
                                alert.setView(input);

                                alert.setPositiveButton("موافق", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        final String value = input.getText().toString();

                                        // Only empty input is refused; any other text is stored
                                        // unchecked as end_data.
                                        if (TextUtils.isEmpty(input.getText().toString())) {
                                            Toast.makeText(getApplicationContext(), "قم بااداخال ادخل تاريخ الانتهاء الخاص ب هذا الحساب", Toast.LENGTH_LONG).show();

                                            return;
                                        }
                                        activateAccount(uid, value);

                                    }
                                });
                                alert.show();

                            }
                        }).setNegativeButton("خيارات اخرى", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The same tv text is passed as the account ID, and the phone argument is
                        // an empty string.
                        final String phone = ((TextView) clickedView.findViewById(R.id.tv)).getText().toString();
                        showAccountOptions(phone, "");
                    }
                }).setNeutralButton("نسخ كلمة المرور للحساب", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Copies the full text shown in the row's tv4 view.
                        final String msg = ((TextView) clickedView.findViewById(R.id.tv4)).getText().toString();
                        // Same API-level guard as where clipboard is obtained, so clipboard is
                        // non-null whenever it is used here.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                            clipData = android.content.ClipData.newPlainText("text", msg);
                            clipboard.setPrimaryClip(clipData);
                            AppPrefs.showToast(Admin_List.this,"تم نسخ كلمة المرور بنجاح");
                        } else {
                            AppPrefs.showToast(Admin_List.this,"اصدار الاندرويد لديك قديم لايدعم خاصية النسخ التلقائي");
                        }
                    }
                }).create().show();


            }
        });
            // Choosing a suggestion runs an exact-match search with the field's whole text.
            searchField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    searchAccount(searchField.getText().toString());

                }
            });
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing the field restores the full list; other edits do nothing here.
                    if (s.toString().equals(""))
                    {
                        loadAllAccounts();
                    }
                }
            });

    }
    /**
     * Manual refresh with the same steps as loadAllAccounts. It clears all four collections,
     * fetches every document, skips the reserved number, counts and expiry-checks active accounts,
     * and rebuilds the list, the suggestions and the active-count label. The View parameter is
     * unused, which lets the method serve as a click handler.
     */
    public void updatadata(View view)
    {

            progressDialog.show();
            if (adapter != null)
                adapter.clear();
            if (accounts != null)
                accounts.clear();
            if (activeAccounts != null)
                activeAccounts.clear();
            if (phoneNumbers != null)
                phoneNumbers.clear();
            firestore.collection("حسابات_مشتركين_نقطتي").get()
                    .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                        @Override
                        public void onComplete(Task<QuerySnapshot> task) {
                            if (task.isSuccessful()) {

                                for (QueryDocumentSnapshot document : task.getResult()) {


                                        AccountRecord accountRecord = document.toObject(AccountRecord.class);

                                        String id_account = document.get("id_phone").toString();
                                        String account_state = document.get("seate_act").toString();
                                        String account_preserve_name = document.get("name").toString();
                                        String account_preserve_address = document.get("preserve_address").toString();
                                        String account_preserve_compeny = document.get("name_compny").toString();
                                        String account_phone = document.get("phneMaile").toString();
                                        String account_end_data = document.get("end_data").toString();
                                        String account_start_data = document.get("start_data").toString();
                                        String account_password = document.get("password").toString();
                                        String count_digital_id = document.get("count_act").toString();
                                        // Same reserved-number exclusion as in the other loaders.
                                        if (!account_phone.equals("700000000"))
                                        {
                                            if (account_state.equals("فعال"))
                                            {
                                                if (isExpired(account_end_data))
                                                {
                                                    AppPrefs.showToast(getApplicationContext(), "انتهاء اشتراك حساب رقم وتم ايقافه"+accountRecord.getPhone());

                                                    cancelActivation(account_phone);
                                                }
                                                activeAccounts.add("s");

                                            }
                                            // Rebuilds the suggestion source alongside the list.
                                            phoneNumbers.add(account_phone);

                                            accounts.add(new AccountItem(
                                                    account_phone,
                                                    "تاريخ الأشتراك: " + account_start_data,
                                                    "تاريخ الأنتهاء: " + account_end_data,
                                                    "كلمة المرور الخاصة بحسابك في برنامج نقطتي = " + account_password,
                                                    "رقم الجوال: " + account_phone,
                                                    "حالة الحساب: " + account_state,
                                                    count_digital_id,
                                                    "الاسم: " + account_preserve_name,
                                                    "المحافظة: " + account_preserve_address));
                                        }

                                    // Re-set after every document, so the label shows the final
                                    // count only when the loop ends; an empty collection leaves
                                    // both untouched.
                                    listView.setAdapter(adapter);
                                    activeCountView.setText("عدد الرموز الفعالة = " + activeAccounts.size());
                                }
                            }
                            progressDialog.dismiss();
                        }
                    });



    }
}
