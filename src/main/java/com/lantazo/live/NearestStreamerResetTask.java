/*
 * Runnable that clears the header's nearest-streamer list by passing null, consuming
 * celebrityFeedPending once; it skips everything while the header is null.
 */
package com.lantazo.live;

class NearestStreamerResetTask implements Runnable{

    final LiveDiscoverActivity activity;

    NearestStreamerResetTask(LiveDiscoverActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        if(activity.liveDiscoverHeader != null)
        {
            activity.liveDiscoverHeader.notifyNearestStreamerAdapter(null, activity.celebrityFeedPending);
            activity.celebrityFeedPending = false;
        }
    }
}
