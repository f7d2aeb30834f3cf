package com.lorbera.sell_copnays_yementelphone.Sbafon;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * This database file is separate from the sales database, and its contacts table holds only the
 * saved account value in te1_1.
 */
public class ContactsDbHelper extends SQLiteOpenHelper {
    public ContactsDbHelper(Context context) {
        super(context, "MyDBName.DB_SBA_paa", null, 1);
    }

    /**
     * Walks every row and keeps the last te1_1 in cursor order. Returns null when the table is
     * empty.
     */
    public String getLastContactName() {
        String lastContactName = null;
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor nameCursor = database.rawQuery("select * from contacts", null);
        nameCursor.moveToFirst();
        while (!nameCursor.isAfterLast()) {
            lastContactName = nameCursor.getString(nameCursor.getColumnIndex("te1_1"));
            nameCursor.moveToNext();
        }
        nameCursor.close();
        return lastContactName;
    }

    public boolean saveContactName(String contactName) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues nameValues = new ContentValues();
        nameValues.put("te1_1", contactName);
        database.insert("contacts", null, nameValues);
        return true;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table contacts " +
                "(id integer primary key, te1_1 text,te1_2 text,te1_3 text,te1_4 text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersio) {
        // An upgrade drops the table, so the saved value is lost.
        db.execSQL("DROP TABLE IF EXISTS contacts");
        onCreate(db);
    }

}
