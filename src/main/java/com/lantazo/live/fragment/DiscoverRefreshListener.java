/*
 * Routes each swipe refresh to one of two fragment reloads.
 */
package com.lantazo.live.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Handles swipe refresh for discover list.
 */
class DiscoverRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final LiveDiscoverFragment fragment;
    DiscoverRefreshListener(LiveDiscoverFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onRefresh() {
        // Request type 2010 with a non-empty query refreshes the search results. Any other type,
        // or an empty query, restarts the discover list from its initial request.
        if (this.fragment.requestType == 2010 && this.fragment.discoverAdapter.getCurrentQuery().length() > 0) {
            this.fragment.refreshLiveStreams();
        } else {
            this.fragment.makeInitialRequestDiscover();
        }
    }
}
