package com.lantazo.live;

/**
 * Posted after a stream is removed from broadcasterStreams, so the grid and the empty view catch
 * up on the UI thread.
 */
class LiveDiscoverDelayedTask implements Runnable{

    final LiveDiscoverActivity activity;

    LiveDiscoverDelayedTask(LiveDiscoverActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.onBroadcasterDataLoaded();
    }
}
