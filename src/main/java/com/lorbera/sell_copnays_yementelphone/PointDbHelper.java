/*
 * Keeps text values keyed by id in a single-table database file of its own. updatePoints writes a
 * value under an id, and getPoints reads back the value from the last row the query returns.
 */
package com.lorbera.sell_copnays_yementelphone;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PointDbHelper extends SQLiteOpenHelper {

	public PointDbHelper(Context context) {
		super(context, "DB_Point.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table contacts (id integer primary key, te1_1 text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS contacts");
		onCreate(db);
	}

	/**
	 * Changes the row with this id, or adds it when no such row exists yet. Always returns true.
	 */
	public boolean updatePoints(Integer id, String points) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("te1_1", points);
		// update returns the number of rows changed. Zero means the id is absent, so the id is
		// added and the row inserted; for example, id 1 with no row gives 0, then inserts (1,
		// points).
		if (db.update("contacts", contentValues, "id = ? ", new String[] { Integer.toString(id) }) == 0) {
			contentValues.put("id", id);
			db.insert("contacts", null, contentValues);
		}
		return true;
	}

	public String getPoints() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from contacts", null);
		String points1 = null;
		cursor.moveToFirst();
		// Each pass overwrites the value, so the last row wins; an empty table returns null.
		while (cursor.isAfterLast() == false) {
			points1 = cursor.getString(cursor.getColumnIndex("te1_1"));

			cursor.moveToNext();
		}
		cursor.close();
		return points1;
	}


}
