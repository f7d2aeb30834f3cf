package com.lorbera.sell_copnays_yementelphone;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stores settings pairs in table setting1 of MyDBName.dbnumuser; the getters look only at the last
 * row.
 */
public class UserNumberDbHelper extends SQLiteOpenHelper {

	public UserNumberDbHelper(Context context) {
		super(context, "MyDBName.dbnumuser", null, 1);
	}

	// Called when the database is created for the first time. This is where the
	// creation of tables and the initial population of the tables should happen.
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table setting1 (id integer primary key, te1_1 text, te1_2 text)");
	}

	// Called when the database needs to be upgraded. The implementation should use this method to drop tables, add tables, or do anything else it needs to upgrade to the new schema version.
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS setting1");
		onCreate(db);
	}
	/**
	 * Removes every row, so both getters fall back to "0" until the next insert.
	 */
	public void clearSettings() {
		SQLiteDatabase db = this.getReadableDatabase();
		db.execSQL("delete from setting1");
	}
	/**
	 * Appends a row instead of replacing one; call clearSettings first to keep a single row.
	 * Always returns true.
	 */
	public boolean insertSettings(String Setting1, String Setting2) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("te1_1", Setting1);
		contentValues.put("te1_2", Setting2);
		db.insert("setting1", null, contentValues);
		return true;
	}

	/**
	 * Returns te1_1 of the last row, or "0" when the table is empty.
	 */
	public String getSetting1() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from setting1", null);
		String setting1 = "0";
		cursor.moveToFirst();

		while (cursor.isAfterLast() == false) {
			setting1 = cursor.getString(cursor.getColumnIndex("te1_1"));

			cursor.moveToNext();
		}
		return setting1;
	}

	/**
	 * Returns te1_2 of the last row, or "0" when the table is empty.
	 */
	public String getSetting2() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from setting1", null);
		String setting2 = "0";
		cursor.moveToFirst();

		while (cursor.isAfterLast() == false) {
			setting2 = cursor.getString(cursor.getColumnIndex("te1_2"));

			cursor.moveToNext();
		}
		return setting2;
	}
}
