package com.lorbera.sell_copnays_yementelphone;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Own file MyDBName.dbad1 with two tables; only contactsdbad1 is counted here.
 */
public class ContactCountDbHelper extends SQLiteOpenHelper {

	public ContactCountDbHelper(Context context) {
		super(context, "MyDBName.dbad1", null, 1);
	}

	// Called when the database is created for the first time. This is where the creation of tables and the initial population of the tables should happen.
	@Override
	public void onCreate(SQLiteDatabase db) {


		db.execSQL("create table contactsdbad1 (id32 integer primary key, te1_1 text, te1_2 text)");
		db.execSQL("create table srial (id2 integer primary key, Tesrial text)");
	}

	// Called when the database needs to be upgraded. The implementation should use this method to drop tables, add tables, or do anything else it needs to upgrade to the new schema version.
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS contactsdbad1");
		db.execSQL("DROP TABLE IF EXISTS srial");

		onCreate(db);
	}


	public String getContactCount() {
		// Open the database in read mode
		SQLiteDatabase db = this.getReadableDatabase();
		// Use DatabaseUtils.queryNumEntries for simplicity
		long count = DatabaseUtils.queryNumEntries(db, "contactsdbad1");
		// The connection is closed after counting; the next getReadableDatabase call opens it
		// again.
		db.close();
		// Returns the row count as text, so 12 rows gives "12". The long is narrowed to int first.
		return String.valueOf((int) count);
	}
	/**
	 * Returns Tesrial of the last srial row, or null when none is stored.
	 */
	public String getKey() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from srial", null);
		String key = null;
		cursor.moveToFirst();

		while (cursor.isAfterLast() == false) {
			key = cursor.getString(cursor.getColumnIndex("Tesrial"));

			cursor.moveToNext();
		}
		cursor.close();
		return key;
	}
	// Opens the database and closes it again, ignoring any failure
	public void clearDatabase() {
		// Opening the database runs onCreate, building the file and tables when they do not exist
		// yet.
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			db.close();
		} catch (Exception exp) {
		}
	}
}
