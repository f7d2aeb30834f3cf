package com.lorbera.sell_copnays_yementelphone;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Uses its own file, MyDBName.db, so its contacts table with five te1_* columns does not clash
 * with the contacts tables in other helpers' files.
 */
public class ContactDetailsDbHelper extends SQLiteOpenHelper {

	public ContactDetailsDbHelper(Context context) {
		super(context, "MyDBName.db", null, 1);
	}

	// Called when the database is created for the first time. This is where the creation of tables and the initial population of the tables should happen.
	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL("create table contacts (id integer primary key, te1_1 text,te1_2 text,te1_3 text,te1_4 text,te1_5 text)");

	}

	// Called when the database needs to be upgraded. The implementation should use this method to drop tables, add tables, or do anything else it needs to upgrade to the new schema version.
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS contacts");
		onCreate(db);
	}

	/**
	 * Returns te1_1 from the last row the query yields, or null if the table is empty. Earlier
	 * rows are read and discarded.
	 */
	public String getFirstField() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from contacts", null);
		String type = null;
		cursor.moveToFirst();

		while (cursor.isAfterLast() == false) {
			type = cursor.getString(cursor.getColumnIndex("te1_1"));

			cursor.moveToNext();
		}
		cursor.close();
		return type;
	}

	/**
	 * Same last-row rule as getFirstField, for te1_2.
	 */
	public String getSecondField() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from contacts", null);
		String phone = null;
		cursor.moveToFirst();

		while (cursor.isAfterLast() == false) {
			phone = cursor.getString(cursor.getColumnIndex("te1_2"));

			cursor.moveToNext();
		}
		cursor.close();
		return phone;
	}

	/**
	 * Same last-row rule, for te1_3.
	 */
	public String getThirdField() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from contacts", null);
		String name = null;
		cursor.moveToFirst();

		while (cursor.isAfterLast() == false) {
			name = cursor.getString(cursor.getColumnIndex("te1_3"));

			cursor.moveToNext();
		}
		cursor.close();
		return name;
	}
}
