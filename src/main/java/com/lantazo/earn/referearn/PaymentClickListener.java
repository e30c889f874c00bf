/*
 * Click listener that RecentPurchasedAdapter sets on each recent payment row; it keeps a reference
 * to that adapter.
 */
package com.lantazo.earn.referearn;

import android.view.View;

class PaymentClickListener implements View.OnClickListener {
    final RecentPurchasedAdapter adapter;

    PaymentClickListener(RecentPurchasedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }
}
