/*
 * Handles pull-to-refresh on the home screen by requesting wallet info again.
 */
package com.lantazo.earn;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class RingbitHomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final RingbitHomeActivity homeActivity;

    RingbitHomeRefreshListener(RingbitHomeActivity activity) {
        homeActivity = activity;
    }

    @Override
    public void onRefresh() {
        homeActivity.requestWalletInfo();
        // The spinner stops right after sending, without waiting for the reply.
        homeActivity.swipeRefresh.setRefreshing(false);
    }
}
