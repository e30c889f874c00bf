/*
 * Runnable that calls the activity's onDiscoverDataLoaded, so the call can be posted to a Handler.
 */
package com.lantazo.live;

class DiscoverLoadTask implements Runnable{

    final LiveDiscoverActivity activity;

    DiscoverLoadTask(LiveDiscoverActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.onDiscoverDataLoaded();
    }
}
