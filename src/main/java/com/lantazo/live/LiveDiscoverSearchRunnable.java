package com.lantazo.live;

import android.view.View;

import com.lantazo.live.request.LiveServerRequests;
import com.lantazo.live.utils.LiveUtils;

/**
 * Sends the broadcaster search (action 2010) for the current query. It is posted 800 ms after the
 * last query change, so fast typing sends one request.
 */
class LiveDiscoverSearchRunnable implements Runnable{

    final LiveDiscoverActivity activity;

    LiveDiscoverSearchRunnable(LiveDiscoverActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        // Sends only for a non-empty query while no search is in flight. The stored packet id is
        // what the 2010 handler matches replies against.
        if(activity.broadcasterAdapter.getCurrentQuery().length() > 0 && activity.sequenceTracker.isPackedIdReseted())
        {
            // The search page is the one updateEmptyView manages.
            activity.pageIndex = 2010;
            activity.loadingBar.setVisibility(View.VISIBLE);
            activity.sequenceTracker.setPacketId(LiveServerRequests.sendNewSearchLiveStreamsRequest(activity.broadcasterAdapter.getCurrentQuery(), null, 0, LiveUtils.SEARCH_LIMIT));
        }
    }
}
