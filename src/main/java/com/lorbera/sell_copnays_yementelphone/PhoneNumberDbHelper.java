package com.lorbera.sell_copnays_yementelphone;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Four tables, one per Tab value: 1 table_arry_phone, 2 _SBA, 3 _MTN, 4 _RIAL. Each has its own
 * suffixed column names.
 */
public class PhoneNumberDbHelper extends SQLiteOpenHelper {

	private Context context;

	public PhoneNumberDbHelper(Context context) {
		super(context, "db_phone_namber", null, 1);
		this.context = context;
	}

	// Called when the database is created for the first time. This is where the creation of tables and the initial population of the tables should happen.
	@Override
	public void onCreate(SQLiteDatabase db) {

		// These tables are created once. onUpgrade does nothing, so a version bump keeps the
		// existing tables and rows.
		db.execSQL("create table  table_arry_phone(arry_phone_id integer primary key,arry_phone text )");
		db.execSQL("create table  table_arry_phone_SBA(arry_phone_id_SBA integer primary key,arry_phone_SBA text )");
		db.execSQL("create table  table_arry_phone_MTN(arry_phone_id_MTN integer primary key,arry_phone_MTN text )");
		db.execSQL("create table  table_arry_phone_RIAL(arry_phone_id_RIAL integer primary key,arry_phone_RIAL text )");
	}

	// Called when the database needs to be upgraded. The implementation should use this method to drop tables, add tables, or do anything else it needs to upgrade to the new schema version.
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


	}


	/**
	 * Writes only to the Tab 1 table; always returns true.
	 */
	public boolean insertPhoneNumber(String phone) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("arry_phone", phone);
		db.insert("table_arry_phone", null, contentValues);
		return true;
	}


	/**
	 * Tab is expected to be 1 to 4, and it picks both the table and the column read. Each row adds
	 * one string to the list; an empty table gives an empty list.
	 */
	public ArrayList<String> getPhoneNumbers(int Tab) {
		ArrayList<String> array_list = new ArrayList<>();
		SQLiteDatabase db = this.getReadableDatabase();
		// Each tab's column lives in its own table
		String table = "table_arry_phone";
		if (Tab == 2) {
			table = "table_arry_phone_SBA";
		}
		if (Tab == 3) {
			table = "table_arry_phone_MTN";
		}
		if (Tab == 4) {
			table = "table_arry_phone_RIAL";
		}
		Cursor cursor = db.rawQuery("select * from " + table, null);
		String phone = null;
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {

			if (Tab == 1) {
				phone = cursor.getString(cursor.getColumnIndex("arry_phone"));
			}
			if (Tab == 2) {
				phone = cursor.getString(cursor.getColumnIndex("arry_phone_SBA"));

			}
			if (Tab == 3) {
				phone = cursor.getString(cursor.getColumnIndex("arry_phone_MTN"));

			}
			if (Tab == 4) {
				phone = cursor.getString(cursor.getColumnIndex("arry_phone_RIAL"));
			}
			array_list.add(phone);

			cursor.moveToNext();
		}
		cursor.close();
		return array_list;
	}
	/**
	 * Exact-match lookup in the table for Tab 1 to 4. Returns 2 when at least one row matches and
	 * 3 when none do. Opens a fresh helper and closes its connection before returning.
	 */
	public static int checkPhoneExists(String phone,Context context,int Tab) {
		SQLiteDatabase db = new PhoneNumberDbHelper(context).getReadableDatabase();
		String query = null;
		if (Tab == 4) {
			query = "SELECT * FROM table_arry_phone_RIAL WHERE arry_phone_RIAL=?";
		}
		if (Tab == 3) {
			query = "SELECT * FROM table_arry_phone_MTN WHERE arry_phone_MTN=?";
		}
		if (Tab == 2) {
			query = "SELECT * FROM table_arry_phone_SBA WHERE arry_phone_SBA=?";
		}
		if (Tab == 1) {
			query = "SELECT * FROM table_arry_phone WHERE arry_phone=?";
		}
		Cursor cursor = db.rawQuery(query, new String[]{phone});
		// For example, a phone already stored in table_arry_phone_MTN, checked with Tab 3, gives
		// 2.
		int result = (cursor.getCount() > 0) ? 2 : 3;
		cursor.close();
		db.close();
		return result;
	}
}
