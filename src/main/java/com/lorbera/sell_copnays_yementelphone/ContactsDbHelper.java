package com.lorbera.sell_copnays_yementelphone;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps contact names in its own file, MyDBName.db6, apart from the other helpers' databases.
 */
public class ContactsDbHelper extends SQLiteOpenHelper {

	public ContactsDbHelper(Context context) {
		super(context, "MyDBName.db6", null, 1);
	}

	// Called when the database is created for the first time. This is where the
	// creation of tables and the initial population of the tables should happen.
	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL("create table contacts (id integer primary key, name text)");
	}

	// Called when the database needs to be upgraded. The implementation should use this method to drop tables, add tables, or do anything else it needs to upgrade to the new schema version.
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading drops the table, so every stored name is lost.
		db.execSQL("DROP TABLE IF EXISTS contacts");
		onCreate(db);
	}

	/**
	 * Always returns true; the row id from insert is discarded.
	 */
	public boolean insertContact(String name) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		contentValues.put("name", name);

		db.insert("contacts", null, contentValues);
		return true;
	}



	/**
	 * Walks every row and keeps only the final row's name, or null when the table is empty. With
	 * no ORDER BY, "final" follows whatever order SQLite returns.
	 */
	public String getLastContactName() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from contacts", null);
		String name = null;
		cursor.moveToFirst();

		while (cursor.isAfterLast() == false) {
			name = cursor.getString(cursor.getColumnIndex("name"));

			cursor.moveToNext();
		}
		return name;
	}



}
