package com.lantazo.live;

import android.view.View;

/**
 * Runs when a broadcaster search got no complete answer within 10 s. DiscoverListUpdateTask
 * cancels it when results arrive.
 */
class LiveDiscoverFinishLoadRunnable implements Runnable{

    final LiveDiscoverActivity activity;

    LiveDiscoverFinishLoadRunnable(LiveDiscoverActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        // Resetting the tracker lets the search listener and refreshCategoryFeed send again.
        activity.sequenceTracker.resetSequencesWithPacketId();
        activity.isLoading = false;
        if(activity.swipeRefresh != null)
            activity.swipeRefresh.setRefreshing(false);
        activity.loadingBar.setVisibility(View.GONE);
        activity.updateEmptyView();
    }
}
