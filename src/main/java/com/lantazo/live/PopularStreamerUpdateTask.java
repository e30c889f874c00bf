/*
 * Runnable that passes a list of popular live streamers to the header adapter and then stops the
 * refresh spinner.
 */
package com.lantazo.live;

import java.util.ArrayList;

class PopularStreamerUpdateTask implements Runnable{

    final LiveDiscoverActivity activity;
    final ArrayList list;

    PopularStreamerUpdateTask(LiveDiscoverActivity activity, ArrayList list)
    {
        this.activity = activity;
        this.list = list;
    }

    public void run()
    {
        if(activity.liveDiscoverHeader != null)
        {
            activity.liveDiscoverHeader.notifyPopularLiveStreamerAdapter(list, activity.mostViewedPending);
            // mostViewedPending applies to this one update; it stays set only while the header is
            // null.
            activity.mostViewedPending = false;
        }
        // Runs whether or not the header exists, so the spinner stops either way.
        if(activity.swipeRefresh != null)
            activity.swipeRefresh.setRefreshing(false);
    }
}
