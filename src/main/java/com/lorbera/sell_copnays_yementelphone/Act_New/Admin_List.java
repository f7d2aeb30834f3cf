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
import com.google.firebase.database.g_2;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.l;
import com.google.firebase.firestore.y;
import com.google.firebase.firestore.z;

import d.b.a.b.k.d_2;
import d.b.a.b.k.f_2;
import d.b.a.b.k.i_2;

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
    ArrayList<AccountItem> accounts;
    ArrayList<String> activeAccounts;
    ArrayList<String> phoneNumbers;
    g_2 database;
    String adminCode;
    String activeCount;
    String allCount = "0";
    public void activateAccount(final String accountId, final String endDate)
    {
        progressDialog.setMessage("جاري تفعيل الحساب");
        progressDialog.show();
        firestore.a("حسابات_مشتركين_نقطتي").s(accountId).e().c(new d_2<l>() {
            @Override
            public void a(i_2<l> task) {

                task.r();
            }
        });

        firestore.a("حسابات_مشتركين_نقطتي").s(accountId).e()
                .g(new f_2<l>() {
                    @Override
                    public void b(l result) {
                        if (result.a()) {
                            activeCount = result.e("count_act").toString();
                            final String phone = result.e("phneMaile").toString();
                            final String counter = String.valueOf(Integer.parseInt(activeCount) + 1);
                            recordMonthlyStats(accountId, phone, endDate, AppPrefs.getDateString(), counter);
                            firestore.a("حسابات_مشتركين_نقطتي").s(accountId)
                                    .t("seate_act", "فعال",
                                    "end_data", endDate, "start_data", AppPrefs.getDateString(),
                                            "count_act", counter
                                            ).g(new f_2<Void>() {
                                        @Override
                                        public void b(Void aVoid) {
                                            AppPrefs.showToast(Admin_List.this, "تم التفعيل بنجاح");
                                            progressDialog.dismiss();
                                        }
                                    }).e(new d.b.a.b.k.e_2() {
                                @Override
                                public void d(Exception e) {
                                    Log.w("ContentValues", "Error updating document", e);
                                    AppPrefs.showToast(Admin_List.this, "حدث خطا");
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

    public void recordMonthlyStats(final String accountId, final String phone, final String endDate, final String currentDate, final String counter)
    {


        final HashMap<String, Object> person = new HashMap<>();
        final HashMap<String, Object> countPerson = new HashMap<>();
        firestore.a("بيانات_احصائية_شهرية_اشتراكات_نقطتي").s(AppPrefs.getMonthKey()).e().g(new f_2<l>() {
            @Override
            public void b(l result) {
                if (result.a()) {
                    allCount = result.e("All_count").toString();
                    firestore.a("بيانات_احصائية_شهرية_اشتراكات_نقطتي")
                            .s(AppPrefs.getMonthKey()).t("All_count", String.valueOf(Integer.parseInt(allCount) + 1)
                            ).g(new f_2<Void>() {
                        @Override
                        public void b(Void aVoid) {

                        }
                    });
                }
                else {

                    countPerson.put("All_count", "1");

                    firestore.a("بيانات_احصائية_شهرية_اشتراكات_نقطتي")
                            .s(AppPrefs.getMonthKey()).q(countPerson)
                            .g(new f_2<Void>() {
                        @Override
                        public void b(Void aVoid) {
                         }
                    });


                }
            }
        });


        person.put("phneMaile", phone);
        person.put("end_data", endDate);
        person.put("start_data", currentDate);
        person.put("count_act", counter);

        firestore.a("بيانات_احصائية_شهرية_اشتراكات_نقطتي").s(accountId).q(person)
                .c(new d_2<Void>() {
                    @Override
                    public void a(i_2<Void> task) {
                    }
                })
                .e(new d.b.a.b.k.e_2() {
                    @Override
                    public void d(Exception e) {
                    }
                });


    }
    private ClipboardManager clipboard;
    private ClipData clipData;
    public void changePassword(final String accountId, final String newPassword) {

        progressDialog.setMessage("جاري تغيير كلمة المرور الحساب");
        progressDialog.show();
        firestore.a("حسابات_مشتركين_نقطتي").s(accountId).e().g(new f_2<l>() {
            @Override
            public void b(l result) {
                if (result.a()) {
                    activeCount = result.e("count_act").toString();
                    final String phone = result.e("phneMaile").toString();
                    final String counter = String.valueOf(Integer.parseInt(activeCount) + 1);
                    firestore.a("حسابات_مشتركين_نقطتي").s(accountId)
                            .t("password", newPassword
                            ).g(new f_2<Void>() {
                        @Override
                        public void b(Void aVoid) {
                            AppPrefs.showToast(Admin_List.this, "تم تغيير كلمة المرور بنجاح");
                            progressDialog.dismiss();
                        }
                    }).e(new d.b.a.b.k.e_2() {
                        @Override
                        public void d(Exception e) {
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
    public void showAccountOptions(final String accountId, final String phone) {

        new AlertDialog.Builder(Admin_List.this)
                .setTitle("خيارات اخرى")
                .setPositiveButton("حذف الحساب", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(Admin_List.this);
                        alert.setTitle("سيتم حذف الحساب نهائيا");
                        alert.setPositiveButton("موافق", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                firestore.a("حسابات_مشتركين_نقطتي")
                                        .s(accountId).c();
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
    public void cancelActivation(final String accountId)
    {
        progressDialog.setMessage("جاري الغاء تفعيل الحساب");
        progressDialog.show();
        firestore.a("حسابات_مشتركين_نقطتي").s(accountId).e()
                .g(new f_2<l>() {
                    @Override
                    public void b(l result) {
                        firestore.a("حسابات_مشتركين_نقطتي").s(accountId)
                                .t("seate_act", "غير_فعال",
                                "id_phone", ".",
                                "end_data", ".").g(new f_2<Void>() {
                            @Override
                            public void b(Void aVoid) {
                                AppPrefs.showToast(Admin_List.this, "تم  الغاء التفعيل بنجاح");
                                progressDialog.dismiss();
                            }
                        }).e(new d.b.a.b.k.e_2() {
                            @Override
                            public void d(Exception e) {
                                AppPrefs.showToast(Admin_List.this, "حدث خطا");
                                progressDialog.dismiss();
                            }
                        });
                    }
                });
    }
    public Boolean isExpired(String endDate)
    {
        Boolean stateExpired = false;
        Calendar dateNow=Calendar.getInstance();
        String pattern = "yyyy/MM/dd";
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
    public void searchAccount(final String phone)
    {
        progressDialog.show();
        if (adapter != null)
            adapter.clear();
        if (accounts != null)
            accounts.clear();
        firestore.a("حسابات_مشتركين_نقطتي").q("phneMaile", phone).c()
                .c(new d_2<z>() {
                    @Override
                    public void a(i_2<z> task) {
                        if (task.r()) {
                            for (y document : task.n()) {
                            if (document.a()) {

                                AccountRecord accountRecord = document.l(AccountRecord.class);

                                        String id_account = document.e("id_phone").toString();
                                        String account_state = document.e("seate_act").toString();
                                        String account_preserve_name = document.e("name").toString();
                                        String account_preserve_address = document.e("preserve_address").toString();
                                        String account_preserve_compeny = document.e("name_compny").toString();
                                        String account_phone = document.e("phneMaile").toString();
                                        String account_end_data = document.e("end_data").toString();
                                        String account_start_data = document.e("start_data").toString();
                                        String account_password = document.e("password").toString();
                                        String count_digital_id = document.e("count_act").toString();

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


                                        listView.setAdapter(adapter);
                                    }
                                    else {
                                        AppPrefs.showToast(getApplicationContext(), "لايوجد حساب بهذا الرقم !");
                                    }
                                    progressDialog.dismiss();

                        }

                    }
                }

                });
    }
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
        firestore.a("حسابات_مشتركين_نقطتي").c()
                .c(new d_2<z>() {
                    @Override
                    public void a(i_2<z> task) {
                        if (task.r()) {

                            for (y document : task.n()) {
                                String id_account = document.e("id_phone").toString();
                                String account_state = document.e("seate_act").toString();
                                String account_preserve_name = document.e("name").toString();
                                String account_preserve_address = document.e("preserve_address").toString();
                                String account_preserve_compeny = document.e("name_compny").toString();
                                String account_phone = document.e("phneMaile").toString();
                                String account_end_data = document.e("end_data").toString();
                                String account_start_data = document.e("start_data").toString();
                                String account_password = document.e("password").toString();
                                String count_digital_id = document.e("count_act").toString();

                                // The reserved number is never listed
                                if (!account_phone.equals("700000000"))
                                {
                                    if (account_state.equals("فعال"))
                                    {
                                        if (isExpired(account_end_data))
                                        {
                                            AppPrefs.showToast(getApplicationContext(), "انتهاء اشتراك حساب رقم وتم ايقافه"+account_phone);
                                            cancelActivation(document.h());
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
                                progressDialog.dismiss();
                            }
                        }
                    }
                });
    }
    FirebaseFirestore firestore;
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_list);

        accounts = new ArrayList<>();
        activeAccounts = new ArrayList<>();
        phoneNumbers = new ArrayList<>();
        adapter = new ContactListAdapter(accounts, getApplicationContext());
        progressDialog = new ProgressDialog(Admin_List.this);
        progressDialog.setTitle("جاري تحميل البيانات ..");
        progressDialog.setMax(100);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        firestore = FirebaseFirestore.e();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        }
        database = g_2.b();


        listView = (ListView) findViewById(R.id.listid);
        adminCode = AppPrefs.getUid(getApplicationContext());
        // These admin codes are locked out once the management account is suspended
        if ( adminCode.equals("3000456") ||
                adminCode.equals("4000456") ||
                adminCode.equals("5000456") )
        {
            firestore.a("حساب_مثال").s("ادارة_مثال").e().g(new f_2<l>() {
                @Override
                public void b(l result) {

                    String value = result.e("حالة_الحساب").toString();
                    if (value.equals("ايقاف"))
                    {
                        AppPrefs.showToast(Admin_List.this,"تم ايقاف الحساب من الادارة");
                        finish();
                    }
                    else {AppPrefs.showToast(Admin_List.this,"جاري التحميل ..");}

                }
            });

        }


        activeCountView = (TextView) findViewById(R.id.textView2);
        searchField = (AutoCompleteTextView) findViewById(R.id.etSearch);

            firestore.a("حسابات_مشتركين_نقطتي").c()
                    .c(new d_2<z>() {
                        @Override
                        public void a(i_2<z> task) {
                            if (task.r()) {

                                for (y document : task.n()) {
                                    String account_state = document.e("seate_act").toString();
                                    String account_preserve_name = document.e("name").toString();
                                    String account_preserve_address = document.e("preserve_address").toString();
                                    String account_preserve_compeny = document.e("name_compny").toString();
                                    String account_phone = document.e("phneMaile").toString();
                                    String account_end_data = document.e("end_data").toString();
                                    String account_start_data = document.e("start_data").toString();
                                    String account_password = document.e("password").toString();
                                    String count_digital_id = document.e("count_act").toString();

                                    if (!account_phone.equals("700000000"))
                                    {
                                        if (account_state.equals("فعال"))
                                        {
                                            if (isExpired(account_end_data))
                                            {
                                                AppPrefs.showToast(getApplicationContext(), "انتهاء اشتراك حساب رقم وتم ايقافه"+account_phone);
                                                cancelActivation(document.h());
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
                                    progressDialog.dismiss();
                                }
                            }
                        }
                    });

         ArrayAdapter adapter12 = new ArrayAdapter(this, android.R.layout.simple_list_item_1, phoneNumbers);
        searchField.setThreshold(1);
        searchField.setAdapter(adapter12);
        searchField.setTextColor(Color.BLACK);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                final View clickedView = view;
                new AlertDialog.Builder(Admin_List.this)
                        .setTitle("تعديل البيانات")
                        .setPositiveButton("تفعيل", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                final String uid = ((TextView) clickedView.findViewById(R.id.tv)).getText().toString();
                                AlertDialog.Builder alert = new AlertDialog.Builder(Admin_List.this);
                                alert.setTitle("ادخل تاريخ الانتهاء ب الصيغة  2021/01/01");
                                final EditText input = new EditText(Admin_List.this);
                                input.setInputType(InputType.TYPE_CLASS_DATETIME);
                                alert.setView(input);

                                alert.setPositiveButton("موافق", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        final String value = input.getText().toString();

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
                        final String phone = ((TextView) clickedView.findViewById(R.id.tv)).getText().toString();
                        final TextView endDateView = (TextView) clickedView.findViewById(R.id.tv7);
                        showAccountOptions(phone, "");
                    }
                }).setNeutralButton("نسخ كلمة المرور للحساب", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        final String msg = ((TextView) clickedView.findViewById(R.id.tv4)).getText().toString();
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
                    if (s.toString().equals(""))
                    {
                        loadAllAccounts();
                    }
                }
            });

    }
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
            firestore.a("حسابات_مشتركين_نقطتي").c()
                    .c(new d_2<z>() {
                        @Override
                        public void a(i_2<z> task) {
                            if (task.r()) {

                                for (y document : task.n()) {


                                        AccountRecord accountRecord = document.l(AccountRecord.class);

                                        String id_account = document.e("id_phone").toString();
                                        String account_state = document.e("seate_act").toString();
                                        String account_preserve_name = document.e("name").toString();
                                        String account_preserve_address = document.e("preserve_address").toString();
                                        String account_preserve_compeny = document.e("name_compny").toString();
                                        String account_phone = document.e("phneMaile").toString();
                                        String account_end_data = document.e("end_data").toString();
                                        String account_start_data = document.e("start_data").toString();
                                        String account_password = document.e("password").toString();
                                        String count_digital_id = document.e("count_act").toString();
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

                                    listView.setAdapter(adapter);
                                    activeCountView.setText("عدد الرموز الفعالة = " + activeAccounts.size());
                                    progressDialog.dismiss();
                                }
                            }
                        }
                    });



    }
}
