/*
 * Stores the method picked in the list as the dialog's selectedMethod, which the dialog's next
 * button reads later.
 */
package com.lantazo.wallet;

import com.lantazo.wallet.model.PaymentMethod;

class MethodSelectHandler implements PaymentMethodDialog.MethodSelectListener {
    final PaymentMethodDialog dialog;

    MethodSelectHandler(PaymentMethodDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(PaymentMethod method) {
        dialog.selectedMethod = method;
    }
}
