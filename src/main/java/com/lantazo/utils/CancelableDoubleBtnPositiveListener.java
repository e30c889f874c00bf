/*
 * Click handler for the OK button of showDialogWithDoubleBtnWithCancelListener. The caller's
 * listener runs first, while the dialog is still showing, and then the dialog is dismissed; a null
 * listener or dialog is skipped.
 */
package com.lantazo.utils;

import android.app.Dialog;
import android.view.View;

final class CancelableDoubleBtnPositiveListener implements View.OnClickListener {

    final View.OnClickListener listener;
    final Dialog dialog;

    CancelableDoubleBtnPositiveListener(View.OnClickListener listener, Dialog dialog) {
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
