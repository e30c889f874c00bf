/*
 * Clears the owning PaymentMethodDialog's detailDialog reference when the popup closes, so later
 * cancel and success paths find no stale popup to dismiss.
 */
package com.lantazo.wallet;

import android.content.DialogInterface;

class DetailDismissListener implements DialogInterface.OnDismissListener {
    final PaymentMethodDialog dialog;

    DetailDismissListener(PaymentMethodDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.dialog.detailDialog = null;
    }
}
