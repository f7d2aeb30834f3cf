package com.lorbera.sell_copnays_yementelphone;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Only creates table setting2 in MyDBName.setting2; this helper has no read or write methods.
 */
public class Setting2DbHelper extends SQLiteOpenHelper {

	public Setting2DbHelper(Context context) {
		super(context, "MyDBName.setting2", null, 1);
	}

	// Called when the database is created for the first time. This is where the
	// creation of tables and the initial population of the tables should happen.
	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLite accepts the declared type te2_2 and gives that column NUMERIC affinity, so
		// numeric-looking text is stored as a number.
		db.execSQL("create table setting2 (id2 integer primary key, te2_1 text, te2_2 te2_2)");
	}

	// Called when the database needs to be upgraded. The implementation should use this method to drop tables, add tables, or do anything else it needs to upgrade to the new schema version.
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS setting2");
		onCreate(db);
	}


}
