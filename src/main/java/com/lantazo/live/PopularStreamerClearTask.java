/*
 * Runnable that clears the header's popular-streamer list by passing null with mostViewedPending,
 * then clears the flag. It always stops the refresh spinner, even while the header is null.
 */
package com.lantazo.live;

class PopularStreamerClearTask implements Runnable{

    final LiveDiscoverActivity activity;

    PopularStreamerClearTask(LiveDiscoverActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        if(activity.liveDiscoverHeader != null)
        {
            activity.liveDiscoverHeader.notifyPopularLiveStreamerAdapter(null, activity.mostViewedPending);
            activity.mostViewedPending = false;
        }
        if(activity.swipeRefresh != null)
            activity.swipeRefresh.setRefreshing(false);
    }
}
