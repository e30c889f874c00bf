/*
 * Runnable that passes a list of nearby streamers to the header adapter.
 */
package com.lantazo.live;

import java.util.ArrayList;

class NearestStreamerUpdateTask implements Runnable{

    final LiveDiscoverActivity activity;
    final ArrayList list;

    NearestStreamerUpdateTask(LiveDiscoverActivity activity, ArrayList list)
    {
        this.activity = activity;
        this.list = list;
    }

    public void run()
    {
        if(activity.liveDiscoverHeader != null)
        {
            activity.liveDiscoverHeader.notifyNearestStreamerAdapter(list, activity.celebrityFeedPending);
            // celebrityFeedPending goes with one update only; while the header is null the flag
            // stays set for a later one.
            activity.celebrityFeedPending = false;
        }
    }
}
