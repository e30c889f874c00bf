/*
 * View click handler that logs the click and dismisses the alert dialog it was built with, so a
 * button inside that dialog can close it.
 */
package com.lantazo.ring.profile.ui;

import android.app.AlertDialog;
import android.view.View;

import com.lantazo.log.DebugLog;

class DismissDialogClickListener implements View.OnClickListener {
    final RingAlbumActivity activity;
    final AlertDialog dialog;

    DismissDialogClickListener(RingAlbumActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        DebugLog.debugLog("", "CLICK");
        this.dialog.dismiss();
    }
}
