/*
 * Checks the read and write external storage permissions and, when either is missing, asks the
 * user for both in one request with request code 2.
 */
package com.lorbera.sell_copnays_yementelphone;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionHelper {

    private static String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    public static void requestStoragePermissions(Activity context) {
        int permission = ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
        int permission2 = ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE");

        // The answer arrives later through the activity's permission-result callback; this method
        // returns at once without waiting.
        if (permission != PackageManager.PERMISSION_GRANTED || permission2 != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            androidx.core.app.ActivityCompat.requestPermissions(context, storagePermissions, 2);
        }
    }
}
