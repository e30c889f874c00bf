/*
 * Runnable that empties broadcasterStreams and clears the flag when nearestStreamsPending is set,
 * then reports that broadcaster data has loaded in either case.
 */
package com.lantazo.live;

class DiscoverClearTask implements Runnable{

    final LiveDiscoverActivity activity;

    DiscoverClearTask(LiveDiscoverActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        if(activity.nearestStreamsPending)
        {
            activity.broadcasterStreams.clear();
            activity.nearestStreamsPending = false;
        }
        activity.onBroadcasterDataLoaded();
    }
}
