/*
 * Runs the backup and restore dialogs for a Setting activity and passes the chosen file paths to
 * AppDatabaseHelper. Both flows first ask for storage permission through PermissionHelper. They
 * then work with a folder named after the app under external storage. Backup makes sure that
 * folder exists, asks for a name prefilled with today's date, and hands backup_dir plus the name
 * plus ".db" to backupDatabase. Restore lists the files in that folder and passes the path of the
 * tapped file to importDatabase.
 */
package com.lorbera.sell_copnays_yementelphone;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.text.InputType;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BackupManager {
    private Setting activity;
    /**
     * Today's date as text, formatted once when the manager is built and used as the default
     * backup name.
     */
    String date ;

    public BackupManager(Setting activity) {


        this.activity = activity;
        Date currentTime = Calendar.getInstance().getTime();
        // The pattern gives a two-digit day, a month abbreviation in the default locale and a
        // four-digit year, joined by hyphens.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        date = sdf.format(currentTime);
    }

    public void showBackupNameDialog(final AppDatabaseHelper databaseHelper, final String backup_dir) {
        PermissionHelper.requestStoragePermissions(this.activity);
        File sd = new File(Environment.getExternalStorageDirectory()
                + File.separator + activity.getResources().getString(R.string.app_name));
        // Stays true when the folder already exists; otherwise it takes the result of mkdirs,
        // which is false if the folder could not be created.
        boolean success = true;
        if (!sd.exists()) {
            success = sd.mkdirs();
        }
        if (success) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle("اسم النسخة الاحتياطية");
            final EditText input = new EditText(this.activity);
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            builder.setView(input);
            // Default backup name: creation date
            input.setText(" - تاريخ الانشاء - " + date);
            builder.setPositiveButton("حفظ", (dialog, which) -> {
                String input13 = input.getText().toString();
                // The name is appended to backup_dir with no separator added, so backup_dir must
                // end in one; for example, "/x/" and "a" give "/x/a.db".
                String FULL_PATH = backup_dir + input13 + ".db";
                databaseHelper.backupDatabase(FULL_PATH);

            });
            builder.setNegativeButton("الغاء", (dialog, which) -> dialog.cancel());

            builder.show();
        } else {
            Toast.makeText(this.activity, "غير قادر على إنشاء دليل. إعادة المحاولة", Toast.LENGTH_SHORT).show();
        }
    }

    public void showRestoreDialog(final AppDatabaseHelper databaseHelper) {
        PermissionHelper.requestStoragePermissions(activity);
        File sd = new File(Environment.getExternalStorageDirectory()
                + File.separator + activity.getResources().getString(R.string.app_name));

        // Only an existing folder is listed; when it is missing, a toast is shown and no dialog
        // opens.
        if (sd.exists()) {
            File[] files = sd.listFiles();
            // listFiles gives null when the folder cannot be read, e.g. before storage access is granted.
            if (files == null) {
                Toast.makeText(activity, "غير قادر على استعادة. إعادة المحاولة", Toast.LENGTH_SHORT).show();
                return;
            }
            ArrayAdapter<String> modeAdapter = new ArrayAdapter<>(activity, android.R.layout.select_dialog_item);

            // Names are added in the order listFiles returned them, so the dialog's position which
            // points at the same entry in files.
            for (File file : files) {
                modeAdapter.add(file.getName());
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("اختر النسخة الاحتياطية لاستعادتها:");
            builder.setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.setAdapter(modeAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Any exception from the import is caught and shown as a toast, so a
                        // failed restore does not escape the click handler.
                        databaseHelper.importDatabase(files[which].getPath());
                    } catch (Exception e1) {
                        Toast.makeText(activity, "غير قادر على استعادة. إعادة المحاولة", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            builder.show();
        } else {
            Toast.makeText(activity, "مجلد النسخ الاحتياطي غير موجود.\nتاكد من  نسخة احتياطية قبل استعادة!", Toast.LENGTH_SHORT).show();
        }
    }
}
