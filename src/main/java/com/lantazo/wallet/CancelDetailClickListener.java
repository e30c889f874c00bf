/*
 * Closes the payment detail popup of a PaymentMethodDialog when clicked, and does nothing if that
 * popup is not currently set.
 */
package com.lantazo.wallet;

import android.view.View;

class CancelDetailClickListener implements View.OnClickListener {
    final PaymentMethodDialog dialog;

    CancelDetailClickListener(PaymentMethodDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.detailDialog != null) {
            dialog.detailDialog.dismiss();
        }
    }
}
