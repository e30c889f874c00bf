/*
 * Handles a click on a two-button dialog's right button by calling the listener's right callback
 * and then dismissing the dialog; either step is skipped when its field is null.
 */
package com.lantazo.utils;

import android.app.Dialog;
import android.view.View;

final class DialogRightClickListener implements View.OnClickListener {
    final DialogHelper.DoubleButtonListener listener;
    final Dialog dialog;

    DialogRightClickListener(DialogHelper.DoubleButtonListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onRightButtonClick(v);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
