/*
 * Dismisses its dialog when the view is clicked; DialogUtils attaches it to the cancel text of the
 * insufficient-balance dialog.
 */
package com.lantazo.live.utils;

import android.app.Dialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    final DialogUtils dialogUtils;
    final Dialog dialog;

    CancelDialogClickListener(DialogUtils dialogUtils, Dialog dialog) {
        this.dialogUtils = dialogUtils;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
