package com.lantazo.live;

/**
 * Handles a failed list reply: paging stops, the tracker is freed for the next request, and a
 * pending refresh drops the old rows before the grid is updated.
 */
class LiveStreamersResetRunnable implements Runnable{

    final LiveStreamersGridActivity activity;

    LiveStreamersResetRunnable(LiveStreamersGridActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.handler.removeCallbacks(activity.timeoutTask);
        activity.isRequesting = false;
        activity.requestTracker.resetSequencesWithPacketId();
        if(activity.isRefreshing)
        {
            activity.cacheMap.clear();
            activity.streamers.clear();
            activity.isRefreshing = false;
        }
        activity.notifyLiveStreamerAdapter();
    }
}
