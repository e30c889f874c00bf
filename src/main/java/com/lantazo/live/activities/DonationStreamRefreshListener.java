/*
 * Swipe-to-refresh listener that reloads the donation page stream list by calling the activity's
 * loadStreams each time the user pulls down to refresh.
 */
package com.lantazo.live.activities;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class DonationStreamRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final DonationPageStreamListActivity activity;

    DonationStreamRefreshListener(DonationPageStreamListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadStreams();
    }
}
