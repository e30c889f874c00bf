/*
 * Hands a received most-viewed list to the header's popular adapter and ends the pull-to-refresh
 * spinner.
 */
package com.lantazo.live.fragment;

import java.util.ArrayList;

/**
 * Updates popular streamers adapter in header.
 */
class MostViewedStreamsReceivedRunnable implements Runnable {
    final LiveDiscoverFragment fragment;
    final ArrayList list;
    MostViewedStreamsReceivedRunnable(LiveDiscoverFragment fragment, ArrayList list) {
        this.fragment = fragment;
        this.list = list;
    }
    @Override
    public void run() {
        if (this.fragment.headerView != null) {
            this.fragment.headerView.notifyPopularLiveStreamerAdapter(this.list, this.fragment.loadingCountry);
            // loadingCountry is passed once and then cleared. With no header it stays set.
            this.fragment.loadingCountry = false;
        }
        // The spinner stops even when there is no header to update.
        if (this.fragment.swipeRefreshLayout != null) {
            this.fragment.swipeRefreshLayout.setRefreshing(false);
        }


    }
}
