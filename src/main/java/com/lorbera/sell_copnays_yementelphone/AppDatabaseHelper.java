package com.lorbera.sell_copnays_yementelphone;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Holds three tables in MyDBName.DBsh_Name_User: contacts (name, phone), student (account fields)
 * and contacts3.
 */
public class AppDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * contactExists, deleteContact and the onCreate SQL spell these names as literals, so renaming
	 * a constant means updating those too.
	 */
	public static final String CONTACTS_TABLE_NAME = "contacts";  // Contacts Table
	public static final String CONTACTS_COLUMN_ID = "id";
	public static final String CONTACTS_COLUMN_NAME = "name";
	public static final String CONTACTS_COLUMN_PHONE = "phone";
	private Context context;

	public AppDatabaseHelper(Context context) {
		super(context, "MyDBName.DBsh_Name_User", null, 1);
		this.context = context;
	}

	// Called when the database is created for the first time. This is where the
	// creation of tables and the initial population of the tables should happen.
	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL("create table  contacts(id integer primary key, name text,phone text )");
		db.execSQL("create table  student (_id INTEGER PRIMARY KEY,name TEXT,phone TEXT,mony TEXT,total_mony TEXT,data TEXT,type TEXT,info TEXT,IDA TEXT,TIDA TEXT)");
		db.execSQL("create table  contacts3(id3 integer primary key, total_mony_sell text)");
	}

	// Called when the database needs to be upgraded. The implementation should use this method to drop tables, add tables, or do anything else it needs to upgrade to the new schema version.
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS contacts");
		db.execSQL("DROP TABLE IF EXISTS student");
		db.execSQL("DROP TABLE IF EXISTS contacts3");

		onCreate(db);
	}

	/**
	 * Overwrites the live database file with the file at dbPath, copying it in 1024-byte chunks.
	 * The outcome is reported only by Toast and the log; nothing is returned. Toast needs a thread
	 * with a Looper.
	 */
	public void importDatabase(String dbPath) {

		// Must match the name passed to super in the constructor, or the copy lands in a different
		// file.
		String dbName = "MyDBName.DBsh_Name_User";

		String newDbPath = context.getDatabasePath(dbName).toString();

		String currentDbPath = dbPath;

		try {

			File currentDB = new File(currentDbPath);
			FileInputStream in = new FileInputStream(currentDB);
			OutputStream out = new FileOutputStream(newDbPath);
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			out.flush();
			out.close();
			in.close();
			Toast.makeText(context, "Import Completed", Toast.LENGTH_SHORT).show();

		} catch (Exception e) {
			Toast.makeText(context, "Unable to import database. Retry", Toast.LENGTH_SHORT).show();

			Log.e("backup-DB", "Unable to import database =" + e.getMessage());
			e.printStackTrace();
		}

	}

	// Copies the database file to the given path
	public void backupDatabase(String newDbPath) {

		// Must match the constructor's database name, or a different file is copied.
		String dbName = "MyDBName.DBsh_Name_User";
		String currentDbPath = context.getDatabasePath(dbName).toString();

		try {
			File currentDB = new File(currentDbPath);
			FileInputStream in = new FileInputStream(currentDB);
			// FileOutputStream truncates any existing file at newDbPath before writing.
			OutputStream out = new FileOutputStream(newDbPath);
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			out.flush();
			out.close();
			in.close();
			Toast.makeText(context, "Backup Completed", Toast.LENGTH_SHORT).show();

		} catch (Exception e) {
			Log.e("Backup-DB", " Unable to backup database =" + e.getMessage());
			Toast.makeText(context, "Unable to backup database. Retry", Toast.LENGTH_SHORT).show();

			e.printStackTrace();

		}
	}

	/**
	 * Always returns true; a failed insert is not reported.
	 */
	public boolean insertContact(String name, String phone) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		contentValues.put(CONTACTS_COLUMN_NAME, name);
		contentValues.put(CONTACTS_COLUMN_PHONE, phone);

		db.insert(CONTACTS_TABLE_NAME, null, contentValues);
		return true;
	}

	/**
	 * Opens a helper from the given context rather than using this one; both point at the same
	 * file. Always returns true.
	 */
	public boolean insertStudent(Context context, String name, String phone, String mony, String total_mony, String data, String type, String info, String IDA, String TIDA) {
		AppDatabaseHelper dbHelper = new AppDatabaseHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// ContentValues once again
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("phone", phone);
		values.put("mony", mony);
		values.put("total_mony", total_mony);
		values.put("data", data);
		values.put("type", type);
		values.put("info", info);
		values.put("IDA", IDA);
		values.put("TIDA", TIDA);

		db.insert("student", null, values);

		return true;
	}

	/**
	 * Returns the name of the matching contact with the highest id, or null when nothing matches
	 * or any exception occurs. LIKE with no wildcards matches ASCII case-insensitively, and a '%'
	 * or '_' in num widens the match.
	 */
	public static String getNameByPhone(Context context, String num) {
		String name = null;
		try {
			AppDatabaseHelper dbHelper = new AppDatabaseHelper(context);
			SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
			String[] projection = {
					CONTACTS_COLUMN_ID, CONTACTS_COLUMN_NAME, CONTACTS_COLUMN_PHONE
			};

			String selection = CONTACTS_COLUMN_PHONE + " LIKE ?";
			String[] selectionArgs = {num};

			Cursor cursor = sqLiteDatabase.query(CONTACTS_TABLE_NAME, projection, selection, selectionArgs, null, null, "id ASC");

			// Starting at the last row makes the loop run at most once. On an empty cursor
			// isAfterLast is already true, so the value stays unset.
			cursor.moveToLast();

			while (cursor.isAfterLast() == false) {
				name = cursor.getString(cursor.getColumnIndex(CONTACTS_COLUMN_NAME));
				cursor.moveToNext();
			}

		} catch (Exception exp) {

		}
		return name;
	}

	/**
	 * Same pattern by exact name: returns the phone of the highest-id row with that name, or null.
	 */
	public String getPhoneByName(String name) {
		String phone = null;
		try {
			SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
			String[] projection = {
					CONTACTS_COLUMN_ID, CONTACTS_COLUMN_NAME, CONTACTS_COLUMN_PHONE
			};

			String selection = CONTACTS_COLUMN_NAME + " = ?";
			String[] selectionArgs = {name};

			Cursor cursor = sqLiteDatabase.query(CONTACTS_TABLE_NAME, projection, selection, selectionArgs, null, null, "id ASC");

			cursor.moveToLast();

			while (cursor.isAfterLast() == false) {
				phone = cursor.getString(cursor.getColumnIndex(CONTACTS_COLUMN_PHONE));
				cursor.moveToNext();
			}

		} catch (Exception exp) {

		}
		return phone;
	}

	/**
	 * Exact name match; results are sorted by name, so with several contacts of that name the id
	 * is not necessarily the newest row's. Returns 0 when nothing matches.
	 */
	public int getIdByName(String name) {
		int id = 0;
		try {
			SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
			String[] projection = {
					CONTACTS_COLUMN_ID, CONTACTS_COLUMN_NAME, CONTACTS_COLUMN_PHONE
			};

			String selection = CONTACTS_COLUMN_NAME + " = ?";
			String[] selectionArgs = {name};

			Cursor cursor = sqLiteDatabase.query(CONTACTS_TABLE_NAME, projection, selection, selectionArgs, null, null, "name ASC");

			cursor.moveToLast();

			while (cursor.isAfterLast() == false) {

				id = cursor.getInt(cursor.getColumnIndex(CONTACTS_COLUMN_ID));
				cursor.moveToNext();

			}

		} catch (Exception exp) {

		}
		return id;
	}

	/**
	 * Exact, case-sensitive match, unlike the LIKE lookup by phone. Returns 2 if the name exists and 3 if
	 * not, and closes its own connection.
	 */
	public static int contactExists(String name, Context context) {
		SQLiteDatabase db = new AppDatabaseHelper(context).getReadableDatabase();

		String query = "SELECT * FROM contacts WHERE name=?";
		Cursor cursor = db.rawQuery(query, new String[]{name});
		int result = (cursor.getCount() > 0) ? 2 : 3;
		cursor.close();
		db.close();

		return result;
	}

	/**
	 * Deletes every student row with exactly this name, which may be several.
	 */
	public void deleteStudentByName(String name) {

		SQLiteDatabase db = this.getWritableDatabase();
		// Define 'where' part of query.
		String selection = "name = ?";
		String[] selectionArgs = {name};
		// Issue SQL statement.
		db.delete("student", selection, selectionArgs);

	}

	/**
	 * Returns the number of rows deleted: 1 when the id existed, otherwise 0, since id is the
	 * primary key.
	 */
	public Integer deleteContact(Integer id) {
		SQLiteDatabase db = this.getWritableDatabase();
		return db.delete("contacts", "id = ? ", new String[]{Integer.toString(id)});
	}

	/**
	 * Opens the database if needed and then closes it; the next helper call reopens it.
	 */
	public void closeDatabase() {

		SQLiteDatabase db = this.getReadableDatabase();
		if (db != null && db.isOpen()) {
			db.close();//Closing database connection

		}

	}

	/**
	 * The id is matched as text with LIKE against _id, so "7" deletes row 7.
	 */
	public void deleteStudentById(String id) {

		SQLiteDatabase db = this.getWritableDatabase();
		// Define 'where' part of query.
		String selection = "_id LIKE ?";
		String[] selectionArgs = {id};
		// Issue SQL statement.
		db.delete("student", selection, selectionArgs);

	}
}
