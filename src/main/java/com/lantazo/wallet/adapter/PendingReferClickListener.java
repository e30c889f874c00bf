/*
 * Click listener for pending referral rows; it keeps the adapter, but its onClick takes no action.
 */
package com.lantazo.wallet.adapter;

import android.view.View;

class PendingReferClickListener implements View.OnClickListener {
    final PendingReferAdapter adapter;

    PendingReferClickListener(PendingReferAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }


}
