/*
 * Click listener attached to every recent-payment row; its onClick is empty, so tapping a row
 * changes nothing.
 */
package com.lantazo.earn.referearn;

import android.view.View;

class PaymentItemClickListener implements View.OnClickListener {

    final RecentPaymentAdapter adapter;

    PaymentItemClickListener(RecentPaymentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
