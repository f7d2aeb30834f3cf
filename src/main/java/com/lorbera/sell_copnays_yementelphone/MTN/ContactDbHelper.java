/*
 * Stores contact rows in a local SQLite table with an id and four text columns. saveContact
 * inserts a row with only te1_1 set. getLastContact reads te1_1 back from the last row its query
 * visits.
 */
package com.lorbera.sell_copnays_yementelphone.MTN;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ContactDbHelper extends SQLiteOpenHelper {
    public ContactDbHelper(Context context) {

        // Schema version 1; raising this number makes SQLiteOpenHelper call onUpgrade, which wipes
        // the table.
        super(context, "MyDBName.DB_MTN_paa", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(
                "create table contacts " +
                        "(id integer primary key, te1_1 text,te1_2 text,te1_3 text,te1_4 text)"
        );
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping before recreating discards every stored row on any version change.
        db.execSQL("DROP TABLE IF EXISTS contacts");
        onCreate(db);
    }
    public String getLastContact()
    {
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor rs=db.rawQuery("select * from contacts", null );
        String te1_1_f = null;
        rs.moveToFirst();
        // Each pass overwrites te1_1_f, so only the final row's value survives; on an empty table
        // the loop never runs and null is returned.
        while(rs.isAfterLast() == false){
            te1_1_f = rs.getString(rs.getColumnIndex("te1_1"));
            rs.moveToNext();
        }
        rs.close();
        return te1_1_f;
    }
    public boolean saveContact(String te1_1){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("te1_1", te1_1);
        db.insert("contacts", null, contentValues);
        return true;
    }

}
