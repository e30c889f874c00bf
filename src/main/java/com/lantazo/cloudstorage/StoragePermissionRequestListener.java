/*
 * Dialog button action that asks the system for external storage write and read access on behalf
 * of the home activity.
 */
package com.lantazo.cloudstorage;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

class StoragePermissionRequestListener implements DialogInterface.OnClickListener {

    final CloudStorageHomeActivity activity;

    StoragePermissionRequestListener(CloudStorageHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    @TargetApi(16)
    public void onClick(DialogInterface dialogInterface, int which) {
        // The result arrives in the activity's onRequestPermissionsResult with request code 200,
        // which lets it be told apart from other requests.
        ActivityCompat.requestPermissions(
                this.activity,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                },
                200);
    }
}
