/*
 * Shows one customer's account statement and the actions on it. onCreate takes the customer name
 * from the "idname" extra and fills three total labels from Home_User_Hmony helpers. loadRecords
 * then reads that customer's "student" rows into userList, which StatusAdapter shows in the list.
 * Buttons confirm before deleting or zeroing the account, open Pdf_NULL for export, send an SMS,
 * open the dialer, or open Add_new_userformony to add or edit a row. Every handler relies on the
 * idname and db fields that onCreate sets.
 */
package com.lorbera.sell_copnays_yementelphone.sales_reports;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbera.sell_copnays_yementelphone.Pdf_NULL;
import com.lorbera.sell_copnays_yementelphone.R;
import com.lorbera.sell_copnays_yementelphone.PointsAwarder;
import com.lorbera.sell_copnays_yementelphone.StatusAdapter;
import com.lorbera.sell_copnays_yementelphone.AppDatabaseHelper;
import com.lorbera.sell_copnays_yementelphone.StatementItem;

import java.util.ArrayList;

public class Show_list_user extends Activity {


    String phone,info,data;
    AppDatabaseHelper db;
    String idname;
    private static StatusAdapter adapter;
    private ListView listView;

    ArrayList<StatementItem> userList;
    TextView teus2,teus3,teus4,teus;



/**
 * Any exception from a lookup or delete is caught and only shows the error toast. The activity
 * closes only on success.
 */
private void deleteAccount(DialogInterface dialog, int which) {
    String retVal = null;
    try {

        // The contact id is resolved by name. If this lookup throws, nothing has been deleted yet.
        int contactId = db.getIdByName(idname);

        db.deleteContact(contactId);
        db.deleteStudentByName(idname);

            retVal = "تم حذف حساب : "+idname;
    showToast(retVal);
    finish();
} catch (Exception e1) {
    showToast(" لم يتم حذف الحساب خطأ 057 !!");
}
}

    private void zeroAccount(DialogInterface dialog, int which) {
        String retVal = null;
        try {

            int contactId = db.getIdByName(idname);

            // The phone is read before the contact is deleted on the next line, because the
            // re-insert below needs it.
            String id_phone_user = db.getPhoneByName(idname);
            db.deleteContact(contactId);
            db.deleteStudentByName(idname);
           // Recreates the contact with the same name and phone. The account stays listed with its
           // statement rows removed, which is the "zero" action, unlike deleteAccount.
           db.insertContact(idname,id_phone_user);

            // Reuses the delete message and the same error toast as deleteAccount.
            retVal = "تم حذف حساب : "+idname;
            showToast(retVal);
            finish();
        } catch (Exception e1) {
            showToast(" لم يتم حذف الحساب خطأ 057 !!");
        }
    }

    // امر اظهار ال توست الصغيرة
    private void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Nothing is deleted here. deleteAccount runs only from the positive button.
     */
    public void Delet_USER(View v) {


        AlertDialog.Builder builderDel = new AlertDialog.Builder(Show_list_user.this);
        builderDel.setTitle("حذف حساب  ؟");
        builderDel.setMessage("هل أنت متأكد من حذف الحساب  " + idname);
        builderDel.setPositiveButton("موافق", (dialog, which) -> deleteAccount(dialog, which));
        builderDel.setNegativeButton("تراجع", (dialog, which) -> dialog.cancel());
        builderDel.show();




    }


    /**
     * Sends the name, a fixed id of 0 and a ready-made total line to Pdf_NULL. The toast appears
     * right after startActivity and does not wait for the export.
     */
    public void SQLite2Excel(View view) {

        Bundle extras = new Bundle();
        extras.putString("idname", idname);
        extras.putInt("id", 0);

        extras.putString("totalmony", "اجمالي رصيد المتبقي عليكم: " + Home_User_Hmony.getTotalForName(idname, Show_list_user.this));

        Intent in2 = new Intent(getApplicationContext(), Pdf_NULL.class);
        in2.putExtras(extras);
        startActivity(in2);
        showToast("جاري التحميل");

    }


    public void Send_datauser(View v) {


        // Phone and total are computed once, when the dialog is built. The confirm listener
        // captures them, so it uses these values even if the data changes while the dialog is
        // open.
        String id_phone_user = db.getPhoneByName(idname);
        String sendnot = "اجمالي رصيد المتبقي عليكم: " + Home_User_Hmony.getTotalForName(idname,Show_list_user.this);

        AlertDialog.Builder alBuider = new AlertDialog.Builder(Show_list_user.this);

        alBuider.setTitle("ارسال كشف حساب الئ العميل:  ");
        alBuider.setMessage("العميل  : " + idname);
        alBuider.setPositiveButton("تأكيد" , new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                sendSms(id_phone_user,"اجمالي رصيد حسابكم  = "+sendnot);
            }
        });
        alBuider.setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alBuider.show();

    }


    // ادارة حسابات العميل
    public void TGG2(View view) {


        // finish removes this screen, so Back does not return to the statement.
        startActivity(new Intent(this, Home_User_Hmony.class));
        finish();

    }


    /**
     * A local helper shadows the db field, and only that local helper is closed at the end. Rows
     * are appended to userList without clearing it, so userList must already exist, and each extra
     * call adds duplicates.
     */
    public void loadRecords(String name2) {
        AppDatabaseHelper db = new AppDatabaseHelper(this);
        SQLiteDatabase database = db.getReadableDatabase();
        String[] columns={"_id","name","phone","mony","total_mony","data","type","info","IDA"};
        String[] selecName={name2};

        // name2 is bound as an exact match, so only this customer's rows are read.
        Cursor c = database.query("student",
                columns, "name = ?", selecName, null, null, null);


        // On an empty result, moveToFirst leaves the cursor after the last row. The loop is then
        // skipped, and the title keeps its layout text.
        c.moveToFirst();
        while (!c.isAfterLast()) {
            String name = c.getString(c.getColumnIndex("name"));
            // phone, info and data are fields, so after the loop they hold the values of the last
            // row read.
            phone = c.getString(c.getColumnIndex("phone"));
            info = c.getString(c.getColumnIndex("info"));
            data = c.getString(c.getColumnIndex("data"));
            String mony = c.getString(c.getColumnIndex("mony"));
            String idu = c.getString(c.getColumnIndex("_id"));

            // Rewritten for every row with the same name, since the query matches the name
            // exactly.
            teus.setText("كشف حساب العميل :   "+name);

            userList.add(new StatementItem(phone, info, data, mony, idu, ""));
                    name.equals(name2);
                    c.moveToNext();


            }
        c.close();
        db.close();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_list_user);


        // The screen must be started with extras holding "idname". Without any extras, bd is null
        // and the next line throws.
        Bundle bd = getIntent().getExtras();
        db = new AppDatabaseHelper(this);
        idname = bd.getString("idname");

        teus2 = findViewById(R.id.teus2);
        teus3 = findViewById(R.id.teus3);
        teus4 = findViewById(R.id.teus4);
        teus = findViewById(R.id.teus);

       // The totals are computed once, at creation. Every action that changes the data either
       // finishes this screen or leads back through a fresh launch.
       String totalaccount = ""+Home_User_Hmony.getTotalForName(idname, Show_list_user.this);
        String debtTotal = ""+Home_User_Hmony.getTotalForNameAndType(idname, Show_list_user.this , "2");
       String paymentTotal = ""+ Home_User_Hmony.getTotalForNameAndType(idname, Show_list_user.this , "3");


       teus2.setText("اجمالي رصيد =  "+totalaccount);
       teus3.setText("عليه =  "+debtTotal);
       teus4.setText("له =  "+paymentTotal);

        listView = findViewById(R.id.listView2);
        userList=new ArrayList<>();
        loadRecords(idname);

        // The adapter wraps the same userList that loadRecords just filled.
        adapter = new StatusAdapter(userList, getApplicationContext());

        listView.setAdapter(adapter);



        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // The row id is read from the tv5 view of the clicked item, not from userList.
                // This relies on StatusAdapter writing the id into tv5.
                TextView idView = view.findViewById(R.id.tv5);
                Bundle extras = new Bundle();
                extras.putString("_ID", idView.getText().toString());
                extras.putString("name", idname);
                //ادخال البيانات في انتحديت لاجل تغير السطر
                extras.putInt("iduser", 2);
                Intent in = new Intent(Show_list_user.this, Add_new_userformony.class);
                in.putExtras(extras);
                startActivity(in);

                finish();
            }

        });

    }


    // اضافة سطر على الاكسل
    public void addnew_row(View v) {


        Bundle extras = new Bundle();


        extras.putInt("iduser", 1);
        extras.putString("id_name", idname);


        Intent in_up = new Intent(this, Add_new_userformony.class);

        in_up.putExtras(extras);

        startActivity(in_up);

        // Finishing here means the statement is rebuilt through onCreate when it is opened again.
        finish();

    }

    public void calluser(View v) {

        String id_phone_user = db.getPhoneByName(idname);


        AlertDialog.Builder dialog = new AlertDialog.Builder(Show_list_user.this);
        dialog.setTitle("الاتصال ب العميل:  " + idname);
        dialog.setMessage("الرقم = " + id_phone_user);
        dialog.setPositiveButton("تأكيد", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {


                // The object is built only for its constructor's effect; no reference is kept.
                new PointsAwarder(getApplicationContext() ,5);

                // ACTION_DIAL only fills the number into the dialer. The user still places the
                // call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + id_phone_user));
                startActivity(callIntent);
            }
        });

        dialog.setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        dialog.show();

    }


    /**
     * ACTION_VIEW on an sms: URI with the sms_body extra opens a messaging app with a draft. The
     * toast and the PointsAwarder run right away, without knowing whether anything was sent.
     */
    public void sendSms(String number ,String msg) {


        Uri uri = Uri.parse("sms:" + number);

        Intent in = new Intent(Intent.ACTION_VIEW ,uri);
        in.putExtra("sms_body" , msg);
        startActivity(in);
        new PointsAwarder(getApplicationContext() ,5);

        Toast.makeText(Show_list_user.this , R.string.sendsms , Toast.LENGTH_LONG).show();

    }



    //تصفير حساب العميل
    public void whistle_USER(View v) {

        // Zeroing happens only through the positive button. Cancel just closes the dialog.
        AlertDialog.Builder builderDel = new AlertDialog.Builder(this);
        builderDel.setTitle("تصفير حساب  ؟");
        builderDel.setMessage("هل أنت متأكد من تصفير حساب  " + idname);
        builderDel.setPositiveButton("موافق", (dialog, which) -> zeroAccount(dialog, which));
        builderDel.setNegativeButton("تراجع", (dialog, which) -> dialog.cancel());
        builderDel.show();




    }
}
