/*
 * Click handler that only dismisses the given dialog. The daily check-in success dialog uses it
 * for its button.
 */
package com.lantazo.wallet;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    final Dialog dialog;

    DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
