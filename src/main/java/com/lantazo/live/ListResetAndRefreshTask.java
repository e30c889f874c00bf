/*
 * Runnable that, during a refresh, empties streamers and cacheMap and clears isRefreshing, then
 * always calls updateAfterLoad so the view reflects the result.
 */
package com.lantazo.live;

class ListResetAndRefreshTask implements Runnable{

    final LiveStreamersListActivity activity;

    ListResetAndRefreshTask(LiveStreamersListActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        if(activity.isRefreshing)
        {
            activity.cacheMap.clear();
            activity.streamers.clear();
            activity.isRefreshing = false;
        }
        activity.updateAfterLoad();
    }
}
