package com.lantazo.live;

/**
 * Ends a refresh whose request failed: the old rows are dropped once and the screen is updated.
 */
class LiveNotificationResetRunnable implements Runnable{

    final LiveNotificationActivity activity;

    LiveNotificationResetRunnable(LiveNotificationActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.handler.removeCallbacks(activity.timeoutTask);
        if(activity.isRefreshing)
        {
            activity.cacheMap.clear();
            activity.streamers.clear();
            activity.isRefreshing = false;
        }
        activity.refreshList();
    }
}
