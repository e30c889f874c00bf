/*
 * OK-button handler for showDialogWithDoubleBtnNoTitle. It passes the clicked view to the given
 * listener when there is one, then dismisses the dialog so the tap always closes it.
 */
package com.lantazo.utils;

import android.app.Dialog;
import android.view.View;

final class NoTitleDoubleBtnPositiveListener implements View.OnClickListener {
    final View.OnClickListener listener;
    final Dialog dialog;

    NoTitleDoubleBtnPositiveListener(View.OnClickListener listener, Dialog dialog) {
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
