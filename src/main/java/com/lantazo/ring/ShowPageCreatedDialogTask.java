/*
 * Shows an untitled, non-cancelable OK dialog with the given message and stores it in
 * confirmDialog, where PageCreatedOkListener dismisses it before opening the congratulation
 * screen.
 */
package com.lantazo.ring;

import android.app.AlertDialog;

import com.lantazo.live.R;
import com.lantazo.profile.UserProfile;

class ShowPageCreatedDialogTask implements Runnable {
    final CreateChannelActivity activity;
    final String message;
    final UserProfile page;

    ShowPageCreatedDialogTask(CreateChannelActivity activity, String message, UserProfile page) {
        this.activity = activity;
        this.message = message;
        this.page = page;
    }

    public void run() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.activity);
        alertDialogBuilder.setTitle("");
        // Not cancelable, so the OK button is the only way to leave the dialog and continue.
        alertDialogBuilder.setMessage(this.message).setCancelable(false).setPositiveButton(this.activity.getString(R.string.ok), new PageCreatedOkListener(this));
        this.activity.confirmDialog = alertDialogBuilder.create();
        this.activity.confirmDialog.show();
    }
}
