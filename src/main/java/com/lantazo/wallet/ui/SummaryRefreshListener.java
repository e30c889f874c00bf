/*
 * On a swipe refresh, loadPage(1) sends a request anchored on the first entry shown, with offset
 * 0.
 */
package com.lantazo.wallet.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class SummaryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final AccountSummaryFragment owner;

    SummaryRefreshListener(AccountSummaryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.loadPage(1);
    }
}
