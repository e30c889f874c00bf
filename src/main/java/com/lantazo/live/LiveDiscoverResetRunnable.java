package com.lantazo.live;

import android.view.View;

/**
 * Runs when a discover round got no complete answer within 10 s: it frees the round's tracker so
 * the next refresh can start, and stops the loading indicators.
 */
class LiveDiscoverResetRunnable implements Runnable{

    final LiveDiscoverActivity activity;

    LiveDiscoverResetRunnable(LiveDiscoverActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        // makeInitialRequestDiscover is guarded by followTracker, so it is reset first.
        activity.followTracker.resetSequencesWithPacketId();
        if(activity.swipeRefresh != null)
            activity.swipeRefresh.setRefreshing(false);
        activity.loadingBar.setVisibility(View.GONE);
        if(activity.sectionAdapter != null)
        {
            // 3 shows the end-of-list footer, which is the row just after the last item.
            activity.sectionAdapter.setScrollState(3);
            activity.sectionAdapter.notifyItemChanged(activity.sectionItems.size());
        }
    }
}
