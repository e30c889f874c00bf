/*
 * Swipe-to-refresh handler that calls requestTransactions(1) on every refresh gesture.
 */
package com.lantazo.wallet.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class ListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final GiftAccountSummaryFragment owner;

    ListRefreshListener(GiftAccountSummaryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.requestTransactions(1);
    }
}
