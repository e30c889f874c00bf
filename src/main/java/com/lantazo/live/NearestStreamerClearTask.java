/*
 * Runnable that passes null to the header's nearest-streamer adapter together with
 * celebrityFeedPending, then clears the flag; it does nothing while the header is null.
 */
package com.lantazo.live;

class NearestStreamerClearTask implements Runnable{

    final LiveDiscoverActivity activity;

    NearestStreamerClearTask(LiveDiscoverActivity activity)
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
