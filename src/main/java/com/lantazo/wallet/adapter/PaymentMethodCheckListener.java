/*
 * Check-change handler that keeps at most one payment method checked and reports the current
 * choice, or null, to the adapter's listener.
 */
package com.lantazo.wallet.adapter;

import android.widget.CompoundButton;

import com.lantazo.wallet.model.PaymentMethod;

class PaymentMethodCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PaymentMethodAdapter.PaymentMethodViewHolder holder;
    final PaymentMethod paymentMethod;

    PaymentMethodCheckListener(PaymentMethodAdapter.PaymentMethodViewHolder holder, PaymentMethod paymentMethod) {
        this.holder = holder;
        this.paymentMethod = paymentMethod;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Unchecking the old box runs its own listener first, which clears the selection and
            // reports null. The lines after that record this box and report its method.
            if (holder.adapter.selectedCheckBox != null) holder.adapter.selectedCheckBox.setChecked(false);
            holder.adapter.selectedCheckBox = holder.selector;
        }
        if (buttonView.isChecked()) {
            holder.adapter.selectedItem = paymentMethod;
            holder.adapter.listener.onItemClick(paymentMethod);
        } else {
            holder.adapter.selectedCheckBox = null;
            holder.adapter.selectedItem = null;
            holder.adapter.listener.onItemClick(null);
        }
    }
}
