/*
 * Handler for the only button of showDialogWithSingleBtn. It runs the caller's listener if
 * non-null, then dismisses the dialog, so the tap closes it even when cancelable is false.
 */
package com.lantazo.utils;

import android.app.Dialog;
import android.view.View;

final class SingleBtnListener implements View.OnClickListener {
    final View.OnClickListener listener;
    final Dialog dialog;

    SingleBtnListener(View.OnClickListener listener, Dialog dialog) {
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
