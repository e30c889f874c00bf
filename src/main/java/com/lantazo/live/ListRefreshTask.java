/*
 * Runnable that only calls updateAfterLoad, so the list update can be posted to a Handler.
 */
package com.lantazo.live;

class ListRefreshTask implements Runnable{

    final LiveStreamersListActivity activity;

    ListRefreshTask(LiveStreamersListActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.updateAfterLoad();
    }
}
