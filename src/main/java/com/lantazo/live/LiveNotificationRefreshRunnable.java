package com.lantazo.live;

/**
 * Only redraws the list after a stream was removed; it does not touch streamers or cacheMap.
 */
class LiveNotificationRefreshRunnable implements Runnable{

    final LiveNotificationActivity activity;

    LiveNotificationRefreshRunnable(LiveNotificationActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.refreshList();
    }
}
