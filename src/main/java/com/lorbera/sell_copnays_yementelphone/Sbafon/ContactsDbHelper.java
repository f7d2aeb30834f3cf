/*
 * Keeps a PIN in a small SQLite table. savePin adds a row on every call. getLastPin scans all rows
 * and returns the te1_1 value of the final row the query yields, or null when the table is empty.
 */
package com.lorbera.sell_copnays_yementelphone.Sbafon;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * This database file is separate from the sales database, and its contacts table holds only the
 * saved PIN in te1_1.
 */
public class ContactsDbHelper extends SQLiteOpenHelper {
    public ContactsDbHelper(Context context) {
        // Version 1; raising it runs onUpgrade, which drops the contacts table and so erases any
        // saved PIN.
        super(context, "MyDBName.DB_SBA_paa", null, 1);
    }

    public String getLastPin() {
        String lastPin = null;
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor pinCursor = database.rawQuery("select * from contacts", null);
        pinCursor.moveToFirst();
        while (!pinCursor.isAfterLast()) {
            lastPin = pinCursor.getString(pinCursor.getColumnIndex("te1_1"));
            pinCursor.moveToNext();
        }
        pinCursor.close();
        return lastPin;
    }

    public boolean savePin(String pin) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues pinValues = new ContentValues();
        pinValues.put("te1_1", pin);
        // The row id from insert is ignored, so the method returns true even when the insert
        // fails.
        database.insert("contacts", null, pinValues);
        return true;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table contacts " +
                "(id integer primary key, te1_1 text,te1_2 text,te1_3 text,te1_4 text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersio) {
        db.execSQL("DROP TABLE IF EXISTS contacts");
        onCreate(db);
    }

}
