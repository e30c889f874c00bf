/*
 * Adds a received page of popular streams to discoverStreams and resets the list state.
 */
package com.lantazo.live.fragment;

import java.util.ArrayList;

/**
 * Adds items to the discover list.
 */
class PopularStreamsReceivedRunnable implements Runnable {
    final LiveDiscoverFragment fragment;
    final ArrayList list;
    PopularStreamsReceivedRunnable(LiveDiscoverFragment fragment, ArrayList list) {
        this.fragment = fragment;
        this.list = list;
    }
    @Override
    public void run() {
        // Drops any queued mostViewedRefreshTask before the list changes.
        this.fragment.handler.removeCallbacks(this.fragment.mostViewedRefreshTask);
        // When loadingMostViewed is set the old items are cleared first, so the list holds only
        // this response. Otherwise the items are appended.
        if (this.fragment.loadingMostViewed) {
            this.fragment.discoverStreams.clear();
            this.fragment.loadingMostViewed = false;
        }
        this.fragment.discoverStreams.addAll(this.list);
        this.fragment.resetListState();
    }
}
