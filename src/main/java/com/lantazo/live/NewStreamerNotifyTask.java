/*
 * Runnable that passes new live streamers and the current query to the header adapter.
 */
package com.lantazo.live;

import java.util.ArrayList;

class NewStreamerNotifyTask implements Runnable{

    final LiveDiscoverActivity activity;
    final ArrayList list;
    final String query;

    NewStreamerNotifyTask(LiveDiscoverActivity activity, ArrayList list, String query)
    {
        this.activity = activity;
        this.list = list;
        this.query = query;
    }

    public void run()
    {
        if(activity.liveDiscoverHeader != null)
        {
            activity.liveDiscoverHeader.notifyNewLiveStreamerAdapter(list, activity.recentStreamsPending, query);
            // recentStreamsPending is consumed by this update, so the next update gets false
            // unless it is set again; while the header is null the flag stays set.
            activity.recentStreamsPending = false;
        }
    }
}
