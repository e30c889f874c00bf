/*
 * Runnable that passes a celebrity list to the header adapter along with isPaused, then clears the
 * flag so it applies to one update; it does nothing while the header is null.
 */
package com.lantazo.live;

import java.util.ArrayList;

class CelebrityListUpdateTask implements Runnable{

    final LiveDiscoverActivity activity;
    final ArrayList list;

    CelebrityListUpdateTask(LiveDiscoverActivity activity, ArrayList list)
    {
        this.activity = activity;
        this.list = list;
    }

    public void run()
    {
        if(activity.liveDiscoverHeader != null)
        {
            activity.liveDiscoverHeader.notifyCelebrityListAdapter(list, activity.isPaused);
            activity.isPaused = false;
        }
    }
}
