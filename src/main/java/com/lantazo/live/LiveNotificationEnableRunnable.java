package com.lantazo.live;

/**
 * Marks a request as running again, so the load-more listener may ask for the next page.
 */
class LiveNotificationEnableRunnable implements Runnable{

    final LiveNotificationActivity activity;

    LiveNotificationEnableRunnable(LiveNotificationActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.isRequesting = true;
    }
}
