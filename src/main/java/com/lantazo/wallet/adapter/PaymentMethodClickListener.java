/*
 * Row click handler that toggles the row's check box, so a tap anywhere on the row acts like a tap
 * on the box.
 */
package com.lantazo.wallet.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

class PaymentMethodClickListener implements View.OnClickListener {
    final PaymentMethodAdapter.PaymentMethodViewHolder holder;

    PaymentMethodClickListener(PaymentMethodAdapter.PaymentMethodViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        View singleView;
        ViewGroup viewGroup = (ViewGroup) holder.rootView;
        // Only direct children of the row root are searched, and only the first check box found is
        // toggled; if there is none, the click does nothing.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            singleView = viewGroup.getChildAt(i);
            if (singleView instanceof CheckBox) {
                CheckBox cb = (CheckBox) singleView;
                cb.setChecked(!cb.isChecked());
                break;
            }
        }
    }
}
