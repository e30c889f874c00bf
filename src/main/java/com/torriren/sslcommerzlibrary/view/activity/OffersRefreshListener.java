/*
 * Pull-to-refresh handler for the offers screen: it calls loadOffers, then clears the spinner at
 * once, without waiting for anything loadOffers starts.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class OffersRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final SSLOffersActivity activity;

    OffersRefreshListener(SSLOffersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadOffers();
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
