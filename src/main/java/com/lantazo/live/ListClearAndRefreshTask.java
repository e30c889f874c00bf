/*
 * Runnable that, during a refresh, drops the streamers and their cacheMap ids and clears
 * isRefreshing, then calls updateAfterLoad whether or not anything was cleared.
 */
package com.lantazo.live;

class ListClearAndRefreshTask implements Runnable{

    final LiveStreamersListActivity activity;

    ListClearAndRefreshTask(LiveStreamersListActivity activity)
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
