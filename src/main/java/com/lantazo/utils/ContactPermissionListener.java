package com.lantazo.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * Buttons of the contact permission dialog: cancel only closes it, settings opens this app's
 * settings page where the permission can be granted.
 */
final class ContactPermissionListener implements DialogHelper.DoubleButtonListener {
    final Context context;

    ContactPermissionListener(Context context) {
        this.context = context;
    }

    @Override
    public void onLeftButtonClick(View view) {
    }

    @Override
    public void onRightButtonClick(View view) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
