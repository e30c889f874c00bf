/*
 * Runnable that passes null to the header's following-streamer adapter together with
 * refreshPending, then clears the flag; it does nothing while the header is null.
 */
package com.lantazo.live;

class FollowingStreamerClearTask implements Runnable{

    final LiveDiscoverActivity activity;

    FollowingStreamerClearTask(LiveDiscoverActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        if(activity.liveDiscoverHeader != null)
        {
            activity.liveDiscoverHeader.notifyFollowingLiveStreamerAdapter(null, activity.refreshPending);
            activity.refreshPending = false;
        }
    }
}
