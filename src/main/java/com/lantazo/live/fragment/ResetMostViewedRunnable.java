/*
 * Ends a discover-list round by resetting its packet tracking, stopping the refresh spinner and
 * hiding the progress bar.
 */
package com.lantazo.live.fragment;

import android.view.View;

class ResetMostViewedRunnable implements Runnable {
    final LiveDiscoverFragment fragment;
    ResetMostViewedRunnable(LiveDiscoverFragment fragment){
        this.fragment = fragment;

    }

    @Override
    public void run() {
        fragment.discoverSequence.resetSequencesWithPacketId();
        if (fragment.swipeRefreshLayout != null) {
            fragment.swipeRefreshLayout.setRefreshing(false);
        }
        fragment.loadingProgress.setVisibility(View.GONE);
        if (fragment.streamAdapter != null) {
            // Scroll state 3 is passed to the adapter. The item at position listItems.size(), one
            // past the last entry of listItems, is then redrawn so it picks up that state.
            fragment.streamAdapter.setScrollState(3);
            fragment.streamAdapter.notifyItemChanged(fragment.listItems.size());
        }

    }
}
