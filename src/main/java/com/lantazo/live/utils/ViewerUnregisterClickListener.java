/*
 * Handles the Close button of the registration-failure notice: a non-zero viewerId is passed to
 * VoiceSdkHelper.viewerUnregister, zero skips that call, and the dialog is dismissed either way.
 */
package com.lantazo.live.utils;

import android.app.Dialog;
import android.view.View;

class ViewerUnregisterClickListener implements View.OnClickListener {
    final DialogUtils dialogUtils;
    final long viewerId;
    final Dialog dialog;

    ViewerUnregisterClickListener(DialogUtils dialogUtils, long viewerId, Dialog dialog) {
        this.dialogUtils = dialogUtils;
        this.viewerId = viewerId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (viewerId != 0) {
            VoiceSdkHelper.viewerUnregister(viewerId, 7);
        }
        dialog.dismiss();
    }
}
