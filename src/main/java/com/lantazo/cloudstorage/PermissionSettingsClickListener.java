/*
 * Settings action of the cloud tab's permission dialog. It closes the dialog, then sends the user
 * to the app's system settings page through the fragment.
 */
package com.lantazo.cloudstorage;

import android.content.DialogInterface;

class PermissionSettingsClickListener implements DialogInterface.OnClickListener {

    final CloudTabFragment fragment;

    PermissionSettingsClickListener(CloudTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        this.fragment.openAppSettings();
    }
}
