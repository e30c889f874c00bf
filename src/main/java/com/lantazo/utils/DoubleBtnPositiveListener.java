/*
 * OK-button handler used by showDigitsDialogWithDoubleBtn. It calls the wrapped listener first and
 * dismisses afterwards, so an exception from the listener propagates before dismiss runs.
 */
package com.lantazo.utils;

import android.app.Dialog;
import android.view.View;

final class DoubleBtnPositiveListener implements View.OnClickListener {
    final View.OnClickListener listener;
    final Dialog dialog;

    DoubleBtnPositiveListener(View.OnClickListener listener, Dialog dialog) {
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
