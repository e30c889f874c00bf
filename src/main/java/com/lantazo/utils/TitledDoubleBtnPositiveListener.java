/*
 * OK-button handler for the eight-argument showDialogWithDoubleBtn. It invokes okListener when it
 * is not null, then dismisses; with a null okListener the tap only dismisses.
 */
package com.lantazo.utils;

import android.app.Dialog;
import android.view.View;

final class TitledDoubleBtnPositiveListener implements View.OnClickListener {
    final View.OnClickListener listener;
    final Dialog dialog;

    TitledDoubleBtnPositiveListener(View.OnClickListener listener, Dialog dialog) {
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
