/*
 * Runnable that passes a list of followed live streamers to the header adapter.
 */
package com.lantazo.live;

import java.util.ArrayList;

class FollowingStreamerUpdateTask implements Runnable{

    final LiveDiscoverActivity activity;
    final ArrayList list;

    FollowingStreamerUpdateTask(LiveDiscoverActivity activity, ArrayList list)
    {
        this.activity = activity;
        this.list = list;
    }

    public void run()
    {
        if(activity.liveDiscoverHeader != null)
        {
            activity.liveDiscoverHeader.notifyFollowingLiveStreamerAdapter(list, activity.refreshPending);
            // refreshPending is sent once and then cleared, so only the first update after it is
            // set sees true; while the header is null the flag stays set.
            activity.refreshPending = false;
        }
    }
}
