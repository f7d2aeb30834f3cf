/*
 * Runs a settings screen that toggles an app lock and a stored "sery" flag, backs up and restores
 * the app database, and opens share, store and info pages. The lock switch reads from and clears
 * UserNumberDbHelper, and the flag switch writes the same preference that readFlag reads. The
 * buckupdata dialog starts the system document pickers, and onActivityResult handles the results:
 * request 1000 exports a cache copy of the database to the chosen document, and request 2000
 * streams the chosen file into cache and then over the live database through replaceDatabase. The
 * buckupdata2 dialog hands backup and restore to BackupManager instead. onCreate must run first,
 * because every handler uses the helpers it creates.
 */
package com.lorbera.sell_copnays_yementelphone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Setting extends Activity {
    /**
     * Holds the lock setting as "1" or "0"; the lock switch listener clears it when the lock is
     * turned off.
     */
    UserNumberDbHelper lockManager;
    Setting2DbHelper prefsHelper;
    Switch lockSwitch;
    Switch pinFillSwitch;
    /**
     * Created in onCreate and used only by the buckupdata2 dialog buttons.
     */
    private BackupManager backupManager;

    // Copies file into file2 through file channels; the source is deleted afterwards when deleteSource is set
    // and the copy succeeded.
    public static boolean copyFile(File file, File file2, boolean deleteSource) throws IOException {
        // Both streams are opened before the try, so a missing source throws out to the caller
        // instead of returning false, and file2 is created or truncated before any byte is copied.
        FileInputStream fileInputStream = new FileInputStream(file);
        FileOutputStream fileOutputStream = new FileOutputStream(file2);
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        boolean copied = false;
        try {
            inChannel = fileInputStream.getChannel();
            outChannel = fileOutputStream.getChannel();
            // The whole source is requested in one call, from position 0 up to its size at that
            // moment.
            inChannel.transferTo(0, inChannel.size(), outChannel);
            copied = true;
        } catch (Exception e) {
            copied = false;
        } finally {
            // The nested finally still closes outChannel when closing inChannel throws.
            try {
                if (inChannel != null) {
                    inChannel.close();
                }
            } finally {
                if (outChannel != null) {
                    outChannel.close();
                }
            }
            // The source is deleted only after both channels are closed.
            if (deleteSource && copied) {
                file.delete();
            }
        }
        return copied;
    }

    /**
     * Reads in 1024-byte chunks until read returns -1 or 0, then closes both streams. It returns
     * true only when the loop ended normally; any exception is printed and gives false, and a null
     * inputStream fails at read the same way.
     */
    public static boolean copyStream(InputStream inputStream, OutputStream outputStream) {
        boolean copied = false;
        try {
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            copied = true;
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            // Errors while closing are ignored and do not change a result that is already set.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e3) {
            }
        }
        return copied;
    }

    /**
     * Takes ownership of inputStream and closes it together with the file stream, whether or not
     * the copy succeeded. Returns true only when the whole stream was written.
     */
    private boolean writeStreamToFile(InputStream inputStream, File file) {
        OutputStream outputStream = null;
        boolean written = false;
        try {
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = inputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            written = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return written;
    }

    /**
     * Handles request 1000 with the document URI the user created, and returns copyStream's
     * result, which closes both resolver streams.
     */
    private boolean exportDatabase(final Uri uri) {
        try {
            final File cacheDir = getCacheDir();
            // The database is first copied into the cache directory, and that copy is what gets
            // streamed to the chosen document. Any failure here, such as no database file yet,
            // returns false.
            final Uri fromfile = Uri.fromFile(copyIfExists(getApplicationContext().getDatabasePath(databaseHelper.getDatabaseName()).toString(), cacheDir.getPath() + "/" + databaseHelper.getDatabaseName()));
            return copyStream(getContentResolver().openInputStream(fromfile), getContentResolver().openOutputStream(uri));
        } catch (Exception ex) {
            return false;
        }
    }

    private void restoreFromStream(final InputStream inputStream) {
        final long startTime = System.currentTimeMillis();
        try {
            final String cacheDir = getCacheDir().getPath().toString();
            // The temporary file has a fixed name, so each restore overwrites the previous one in
            // the cache directory.
            final File file = new File(cacheDir + "/" + "newbackup.db");
            // writeStreamToFile closes inputStream itself, so the caller must not reuse it after
            // this call. A copy that stops partway leaves the live database as it is.
            if (!writeStreamToFile(inputStream, file)) {
                Toast.makeText(this, "Unable to import database. Retry", Toast.LENGTH_SHORT).show();
                return;
            }
            replaceDatabase(Setting.this, file, databaseHelper.getDatabaseName());
            // The replaced file is opened once through databaseHelper and the handle is closed at
            // once; an exception here or in the steps above is swallowed without a message.
            final SQLiteDatabase db = databaseHelper.getWritableDatabase();
            db.close();
        } catch (Exception e) {
        }
    }

    /**
     * Returns the string stored under key "sery" in the preferences file of the same name, or "0"
     * if nothing was stored. onCreate uses it to set pinFillSwitch, and that switch's listener
     * writes the same key.
     */
    public static synchronized String readFlag(
            Context context) {//اقرا العلم

        String flag;
        SharedPreferences preferences = context.getSharedPreferences("sery",
                Context.MODE_PRIVATE);
        flag = preferences
                .getString(
                        "sery",
                        "0");
        return flag;

    }

    /**
     * Assigned in onCreate; the export, restore and BackupManager paths all take the database name
     * or the helper from here.
     */
    private AppDatabaseHelper databaseHelper;

    /**
     * Opens Actvity_Web with a page address in the "y" extra and plays the same animation for both
     * sides of the transition.
     */
    public void Info_appa(View arg0) {
        final Bundle extras = new Bundle();
        extras.putString("y", "https://app-info.example/p/blog-page.html");
        final Intent intent = new Intent(this, Actvity_Web.class);
        intent.putExtras(extras);
        startActivity(intent);
        overridePendingTransition(R.anim.abc_popup_enter, R.anim.abc_popup_enter);
    }


    /**
     * Returns destFile whenever the source exists, whatever copyFile reports, and null when there
     * is no source, for example before the database was ever created.
     */
    public File copyIfExists(String sourcePath, String destPath) throws IOException {
        final File sourceFile = new File(sourcePath);
        final File destFile = new File(destPath);
        if (sourceFile.exists()) {
            copyFile(sourceFile, destFile, false);
            return destFile;
        }
        return null;
    }


    @SuppressLint("InlinedApi")
    public void buckupdata(View v) {

        AlertDialog.Builder baseDialog = new AlertDialog.Builder(this);
        baseDialog.setTitle("النسخ الاحتياطي والاستعادة في الذاكرة الداخلية:");
        baseDialog.setIcon(R.drawable.ic_appp);

        baseDialog.setPositiveButton("عمل نسخة احتياطية في الذاكرة الداخلية ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int whichButton) {
                Intent intent = (Build.VERSION.SDK_INT >= 19) ? new Intent(Intent.ACTION_CREATE_DOCUMENT) : null;
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("application/octet-stream");
                // The suggested file name is the current time to the minute, in
                // year-month-day_hour-minute form, plus ".db", so two backups made in the same
                // minute get the same suggested name.
                String date = new SimpleDateFormat("yyyy-MM-dd_HH-mm").format(new Date());
                intent.putExtra(Intent.EXTRA_TITLE, date + ".db");
                startActivityForResult(intent, 1000);
            }
        });

        baseDialog.setNegativeButton("استرجاع نسخة احتياطية من الذاكرة الداخلية", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int whichButton) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");

                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/octet-stream"});
                startActivityForResult(intent, 2000);
            }
        });
        // create alert dialog
        AlertDialog alertDialog = baseDialog.create();
        // show it
        alertDialog.show();


    }

    /**
     * Works like buckupdata but stores backups in a folder named after the app_name string at the
     * root of external storage; the path ends in a separator so BackupManager can append a file
     * name.
     */
    public void buckupdata2(View v) {
        String backupPath = Environment.getExternalStorageDirectory() + File.separator +
                this.getResources().getString(R.string.app_name) +
                File.separator;

        AlertDialog.Builder baseDialog = new AlertDialog.Builder(this);
        baseDialog.setTitle("النسخ الاحتياطي والاستعادة في الذاكرة الداخلية:");
        baseDialog.setIcon(R.drawable.ic_appp);

        baseDialog.setPositiveButton("عمل نسخة احتياطية في الذاكرة الداخلية ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int whichButton) {

                backupManager.showBackupNameDialog(databaseHelper, backupPath);
            }
        });

        baseDialog.setNegativeButton("استرجاع نسخة احتياطية من الذاكرة الداخلية", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int whichButton) {

                backupManager.showRestoreDialog(databaseHelper);
            }
        });
        // create alert dialog
        AlertDialog alertDialog = baseDialog.create();
        // show it
        alertDialog.show();

    }

    private Setting backupSettingsActivity;

    /**
     * Replace the app database with the given file
     *
     * @param context      current context
     * @param newDbFile    the new database's file
     * @param databaseName the database name that will be replaced
     * @throws IOException if the file cannot be copied
     */
    public void replaceDatabase(Context context, File newDbFile, String databaseName) throws IOException {
        // The helper is closed before the file under it is overwritten, so no open connection
        // holds the old database while it is replaced.
        databaseHelper.close();

        File currentDb = new File(context.getDatabasePath(databaseName).getPath());

        // When newDbFile does not exist, the method returns without copying and without any
        // message.
        if (newDbFile.exists()) {

            // deleteSource is true, so the temporary "newbackup.db" in the cache directory is
            // removed once copied. The success toast below only appears when the copy succeeded.
            if (!copyFile(newDbFile, currentDb, true)) {
                Toast.makeText(this, "Unable to import database. Retry", Toast.LENGTH_SHORT).show();
                return;
            }

            try {
                CustomToast.showMessage("تم استعادة النسخة الاحتياطية بنجاح ", this);
            } catch (Exception e) {
                Toast.makeText(this, "تم استعادة النسخة الاحتياطية بنجاح ", Toast.LENGTH_SHORT).show();
            }
        }


    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns here, so neither the export nor the restore runs.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1000) {
            final Uri uri = data.getData();
            if (!exportDatabase(uri)) {
                Toast.makeText(this, "Unable to backup database. Retry", Toast.LENGTH_SHORT).show();
                return;
            }
            // Logged only after exportDatabase has reported success.
            Log.i("FILE SELECT", "Save backup in: " + uri.getPath().toString());
            try {
                CustomToast.showMessage(" تم انشاء النسخ الاحتياطي بنجاح", this);
            } catch (Exception e) {
                Toast.makeText(this, "تم انشاء النسخ الاحتياطي بنجاح", Toast.LENGTH_SHORT).show();
            }
        }

        if (requestCode == 2000) {

            try {
                final Uri selectedFileUri = data.getData();
                InputStream backupStream = getContentResolver().openInputStream(selectedFileUri);
                // restoreFromStream takes over this stream and closes it; only a
                // FileNotFoundException from opening it is caught here.
                restoreFromStream(backupStream);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.setting);

        // Every helper is created before the listeners are attached, because the listeners and the
        // backup buttons use them.
        backupManager = new BackupManager(this);
        backupSettingsActivity = this;

        lockManager = new UserNumberDbHelper(this);
        prefsHelper = new Setting2DbHelper(this);
        databaseHelper = new AppDatabaseHelper(this);

        lockSwitch = findViewById(R.id.switch1);

        pinFillSwitch = findViewById(R.id.switch2);

        // lockSetting is read only once, so both listeners below compare against the state at creation,
        // not against later changes.
        final String lockSetting = lockManager.getSetting1();
        String pinFillFlag = readFlag(getApplicationContext());

        // Any lock value other than "1" leaves the lock switch off.
        if (lockSetting.equals("1")) {
            lockSwitch.setChecked(true);

        } else {

            lockSwitch.setChecked(false);
        }
        // Only "1" or "0" change the flag switch; any other stored value leaves it as the layout
        // set it.
        if (pinFillFlag.equals("1")) {
            pinFillSwitch.setChecked(true);
        } else if (pinFillFlag.equals("0")) {

            pinFillSwitch.setChecked(false);
        }
        final ContactCountDbHelper dbHelper = new ContactCountDbHelper(this);
        lockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                dbHelper.getContactCount();


                // When the switch is turned on and the lock was off at creation, Login_PASS is
                // started with id 1 and this screen finishes, so the switch state is not saved
                // here.
                if (lockSwitch.isChecked()) {
                    if (lockSetting.equals("0")) {


                        Bundle bundle = new Bundle();
                        bundle.putInt("id", 1);
                        Intent intent = new Intent(Setting.this, Login_PASS.class);
                        intent.putExtras(bundle);

                        startActivity(intent);
                        finish();
                    }


                } else {

                    // Turning the switch off clears the settings only if the lock was on when the
                    // screen was created.
                    if (lockSetting.equals("1")) {

                        lockManager.clearSettings();


                    }
                }
            }

        });
        pinFillSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                // The stored value is checked before writing, so a toggle that matches it causes
                // no write; commit saves synchronously before the listener returns.
                if (pinFillSwitch.isChecked()) {
                    SharedPreferences preferences = getApplication().getSharedPreferences(
                            "sery", Context.MODE_PRIVATE);
                    String storedFlag = preferences.getString(
                            "sery", "0");

                    if (storedFlag.equals("0")) {

                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("sery",
                                "1");
                        editor.commit();

                    }


                } else {
                    SharedPreferences preferences = getApplication().getSharedPreferences(
                            "sery", Context.MODE_PRIVATE);
                    String storedFlag = preferences.getString(
                            "sery", "0");

                    if (storedFlag.equals("1")) {


                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("sery",
                                "0");
                        editor.commit();

                    }

                }
            }

        });


    }


    /**
     * Constructs PointsAwarder with 20 before opening the share chooser, so the award happens even
     * if the user cancels the chooser.
     */
    public void sher(View view) {

        String my_app_packege_name = getPackageName();

        new PointsAwarder(getApplicationContext(), 20);


        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, " نقطتي لخدمات نقط البيع شركات المحمول اليمنية");
        // The shared text ends with a store listing address built from this app's package name.
        share.putExtra(Intent.EXTRA_TEXT, "تطبيق خدمات شركات المحمول اليمنية" +
                " " +
                "//تسهيل الخدمات لجميع الشركات قم باالتحميل الان "
                + " \n http://play.google.com/store/apps/details?id=" + my_app_packege_name);

        startActivity(Intent.createChooser(share, "اختر التطبيق"));


    }

    public void stor(View v) {
        String my_app_packege_name = getPackageName();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Tries the market scheme first; if no app handles it, ActivityNotFoundException
            // switches to the web listing, and PointsAwarder is constructed after either path.
            intent.setData(Uri.parse("market://details?id="
                    + my_app_packege_name));
            startActivity(intent);

        } catch (ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://play.google.com/store/apps/details?id="
                    + my_app_packege_name));
            startActivity(intent);

        }
        new PointsAwarder(getApplicationContext(), 20);
    }

}
