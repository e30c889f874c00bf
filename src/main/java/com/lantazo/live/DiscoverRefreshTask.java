/*
 * Runnable that re-notifies the header category adapter, so that update can be posted to a
 * Handler.
 */
package com.lantazo.live;

class DiscoverRefreshTask implements Runnable{

    final LiveDiscoverActivity activity;

    DiscoverRefreshTask(LiveDiscoverActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.notifyHeaderCategoryAdapter();
    }
}
