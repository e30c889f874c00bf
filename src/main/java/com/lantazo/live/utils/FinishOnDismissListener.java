/*
 * Finishes the given activity whenever its dialog is dismissed, by any path; registerFailDialog
 * attaches it so closing the notice also closes the screen.
 */
package com.lantazo.live.utils;

import android.app.Activity;
import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    final DialogUtils dialogUtils;
    final Activity activity;

    FinishOnDismissListener(DialogUtils dialogUtils, Activity activity) {
        this.dialogUtils = dialogUtils;
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
