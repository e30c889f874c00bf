/*
 * Click handler for the cancel button of showDialogWithDoubleBtnWithCancelListener. It runs the
 * caller's listener if non-null, then calls dismiss(). That fires the dialog's dismiss listener
 * but not its cancel listener.
 */
package com.lantazo.utils;

import android.app.Dialog;
import android.view.View;

final class CancelableDoubleBtnNegativeListener implements View.OnClickListener {
    final View.OnClickListener listener;
    final Dialog dialog;

    CancelableDoubleBtnNegativeListener(View.OnClickListener listener, Dialog dialog) {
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
