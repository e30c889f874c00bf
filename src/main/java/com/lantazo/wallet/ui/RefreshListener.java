/*
 * Swipe-to-refresh hook that asks the available-account fragment for transactions with type 1,
 * starting from the first loaded entry.
 */
package com.lantazo.wallet.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final AvailableAccountSummaryFragment fragment;

    RefreshListener(AvailableAccountSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.requestTransactions(1);
    }
}
