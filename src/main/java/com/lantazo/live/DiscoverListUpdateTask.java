/*
 * Runnable that delivers a batch of broadcaster streams and cancels the pending feedRefreshTask
 * before updating the list.
 */
package com.lantazo.live;

import java.util.ArrayList;

class DiscoverListUpdateTask implements Runnable{

    final LiveDiscoverActivity activity;
    final ArrayList list;

    DiscoverListUpdateTask(LiveDiscoverActivity activity, ArrayList list)
    {
        this.activity = activity;
        this.list = list;
    }

    public void run()
    {
        activity.handler.removeCallbacks(activity.feedRefreshTask);
        // The pending flag makes this batch replace the list; otherwise it appends. For example, 5
        // old plus 3 new items leave 3 in the first case and 8 in the second.
        if(activity.nearestStreamsPending)
        {
            activity.broadcasterStreams.clear();
            activity.nearestStreamsPending = false;
        }
        activity.broadcasterStreams.addAll(list);
        activity.onBroadcasterDataLoaded();
    }
}
