/*
 * Ends a search round: it resets the search packet tracking, stops the refresh spinner and
 * progress bar, and has the fragment update its empty-state view.
 */
package com.lantazo.live.fragment;

import android.view.View;

class ResetDiscoverRunnable implements Runnable {
    final LiveDiscoverFragment fragment;
    ResetDiscoverRunnable(LiveDiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Resetting the tracker is what lets SearchStreamsRunnable send a new search, since it
        // only sends while the tracker reports a reset.
        fragment.searchSequence.resetSequencesWithPacketId();
        if (fragment.swipeRefreshLayout != null) {
            fragment.swipeRefreshLayout.setRefreshing(false);
        }
        fragment.loadingProgress.setVisibility(View.GONE);
        fragment.updateEmptyView();
    }
}
