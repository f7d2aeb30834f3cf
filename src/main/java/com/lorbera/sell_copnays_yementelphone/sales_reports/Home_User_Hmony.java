/*
 * Builds the customer list from two SQLite tables: contacts gives each name and phone, and student
 * gives the money rows whose sum becomes that name's balance. onResume rebuilds the list and its
 * adapter each time the screen comes forward, and a tap passes the chosen name on as "idname". The
 * static helpers serve other screens too: all three date methods return
 * MainActivity.getDateString(), and each sum runs one aggregate query through a fresh
 * AppDatabaseHelper.
 */
package com.lorbera.sell_copnays_yementelphone.sales_reports;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorbera.sell_copnays_yementelphone.AppDatabaseHelper;
import com.lorbera.sell_copnays_yementelphone.ContactItem;
import com.lorbera.sell_copnays_yementelphone.ItemAdapter;
import com.lorbera.sell_copnays_yementelphone.MainActivity;
import com.lorbera.sell_copnays_yementelphone.R;

import java.util.ArrayList;

/**
 * Customer credit accounts: every name of the contacts table with its balance. A tap opens the
 * account's statement in Show_list_user.
 */
public class Home_User_Hmony extends Activity {

    /**
     * Rebuilt on every onResume; the click listener indexes it by list position, so it must hold
     * the same rows, in the same order, as the adapter.
     */
    ArrayList<ContactItem> accounts;
    ListView listView;

    // Today as yyyy/MM/dd, the form the sales rows store and the date reports compare as text.
    public static String getCurrentDate() {
        return MainActivity.getDateString();
    }

    /**
     * Returns exactly what getCurrentDate returns.
     */
    public static String getDate() {
        return MainActivity.getDateString();
    }

    /**
     * Returns exactly what getCurrentDate returns.
     */
    public static String getData() {
        return MainActivity.getDateString();
    }

    /**
     * 2 for a name already in contacts, 3 for a new one.
     */
    public static int getAccountStatus(String name, Context context) {
        return AppDatabaseHelper.contactExists(name, context);
    }

    /**
     * Sum of mony over the customer's student rows; payments are stored negative.
     */
    public static int getTotalForName(String name, Context context) {
        // For rows of 500, 1200 and -700 under one name the query returns 1000; a customer whose
        // payments cover the sales sums to 0.
        return sumMony(context, "select sum(mony) from student WHERE name = ?", new String[]{name});
    }

    public static int getTotalForNameAndType(String name, Context context, String type) {
        // The same sum narrowed to rows whose type column equals type; in the sale tests a cash
        // sale stores type 1 and a credit sale type 2.
        return sumMony(context, "select sum(mony) from student WHERE name = ? AND type = ?", new String[]{name, type});
    }

    /**
     * Runs a one-row aggregate query with bound arguments, so names containing quotes need no
     * escaping; the result is read as an int, so a total must fit in 32 bits.
     */
    private static int sumMony(Context context, String query, String[] args) {
        SQLiteDatabase database = new AppDatabaseHelper(context).getReadableDatabase();
        Cursor sumCursor = database.rawQuery(query, args);
        int sum = 0;
        // moveToFirst guards the read, so the method returns 0 if the cursor holds no row.
        if (sumCursor.moveToFirst()) sum = sumCursor.getInt(0);
        sumCursor.close();
        return sum;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_user_hmony);

        listView = findViewById(R.id.listView2);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle extras = new Bundle();
                // The account is identified by its name, not by its phone.
                extras.putString("idname", accounts.get(position).getName());
                Intent in = new Intent(Home_User_Hmony.this, Show_list_user.class);
                in.putExtras(extras);
                startActivity(in);
            }
        });
    }

    // The list is read again on every return, so an operation just added shows at once.
    @Override
    protected void onResume() {
        super.onResume();
        accounts = new ArrayList<ContactItem>();
        Cursor cursor = new AppDatabaseHelper(this).getReadableDatabase().rawQuery("select * from contacts", null);
        // On an empty table moveToFirst leaves the cursor after the last row, so the loop runs
        // zero times and the list stays empty.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String phone = cursor.getString(cursor.getColumnIndex("phone"));
            // Each row runs one more query for its balance; a customer whose rows sum to 300 shows
            // as "اجمالي رصيد =  300", with two spaces before the number.
            accounts.add(new ContactItem(name, phone, "اجمالي رصيد =  " + getTotalForName(name, this), ""));
            cursor.moveToNext();
        }
        cursor.close();
        listView.setAdapter(new ItemAdapter(accounts, getApplicationContext()));
    }

    // اضافة عملية جديدة
    public void addnew_row(View v) {
        Bundle extras = new Bundle();
        extras.putInt("iduser", 1);
        Intent in = new Intent(this, Add_new_userformony.class);
        in.putExtras(extras);
        startActivity(in);
    }
}
