/*
 * On a swipe, clears the tracker, rebuilds the list through setupList and requests from an empty
 * adapter, then stops the spinner without waiting.
 */
package com.lantazo.earn.downloadapp;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final DownloadAppListActivity activity;

    RefreshListener(DownloadAppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.packetSequencer.resetSequencesWithPacketId();
        activity.setupList();
        activity.loadApps();
        activity.swipeRefreshLayout.setRefreshing(false);
    }
}
