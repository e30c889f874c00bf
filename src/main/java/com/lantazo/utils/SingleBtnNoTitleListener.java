/*
 * Handler for the only button of showDialogWithSingleBtnNoTitle. The caller's listener gets the
 * click first, while the dialog is still open, and the dialog is dismissed right after.
 */
package com.lantazo.utils;

import android.app.Dialog;
import android.view.View;

final class SingleBtnNoTitleListener implements View.OnClickListener {
    final View.OnClickListener listener;
    final Dialog dialog;

    SingleBtnNoTitleListener(View.OnClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onClick(view);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
