/*
 * SQLite helper for a one-table database at version 1 that stores numbers in column te1_1 of the
 * contacts table. saveNumber appends a row, and getLastNumber scans all rows and returns the value
 * from the final one.
 */
package com.lorbera.sell_copnays_yementelphone.YemenMobile;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ContactsDbHelper extends SQLiteOpenHelper {


    public ContactsDbHelper(Context context)
    {
        super(context, "MyDBName.DB_YEM_paa", null, 1);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table contacts " +
                "(id integer primary key, te1_1 text,te1_2 text,te1_3 text,te1_4 text)");

    }







    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising the version drops the table, and every saved number with it, before rebuilding
        // it.
        db.execSQL("DROP TABLE IF EXISTS contacts");
        onCreate(db);
    }




    public boolean saveNumber ( String num)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("te1_1", num);
        // SQLite assigns id as the integer primary key. The insert result is not read, so true is
        // returned in every case.
        db.insert("contacts", null, contentValues);
        return true;
    }


    // Returns te1_1 of the last row read, or null when the table is empty
    public String getLastNumber() {
        SQLiteDatabase db = this.getReadableDatabase();
        String lastNumber = null;
        Cursor crsr = db.rawQuery("select * from contacts", null);
        crsr.moveToFirst();

        // On an empty table, moveToFirst leaves the cursor past the end, so the loop body never
        // runs.
        while(!crsr.isAfterLast()){
              lastNumber= crsr.getString(crsr.getColumnIndex("te1_1"));
              crsr.moveToNext();
        }
        return lastNumber;

    }


}
