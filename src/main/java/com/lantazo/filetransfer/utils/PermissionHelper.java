/*
 * Checks two permissions behind version gates. Storage read access uses a runtime check. Access to
 * write system settings sends the user to the settings screen when it is missing.
 */
package com.lantazo.filetransfer.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

public class PermissionHelper {


    public static boolean check_READ_EXTERNAL_STORAGE_Permission(Activity activity) {
        // READ_EXTERNAL_STORAGE does not exist before API 16, so older devices are treated as
        // granted.
        if (Build.VERSION.SDK_INT <= 15) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    public static boolean check_WRITE_SETTINGS_Permission(Activity activity) {
        if (Build.VERSION.SDK_INT <= 22) {
            return true;
        }
        // When writing is not allowed, this opens the write-settings screen for this package and
        // returns false. The caller must check again after the user returns.
        if (Settings.System.canWrite(activity)) {
            return true;
        } else {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return false;
        }
    }


}
