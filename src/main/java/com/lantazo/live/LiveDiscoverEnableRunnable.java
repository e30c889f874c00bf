package com.lantazo.live;

/**
 * Marks discover loading as started again; this runnable never clears the flag.
 */
class LiveDiscoverEnableRunnable implements Runnable{

    final LiveDiscoverActivity activity;

    LiveDiscoverEnableRunnable(LiveDiscoverActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.isDiscoverLoading = true;
    }
}
