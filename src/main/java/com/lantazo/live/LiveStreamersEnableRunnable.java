package com.lantazo.live;

/**
 * Marks a request as running again, so the load-more listener may ask for the next page.
 */
class LiveStreamersEnableRunnable implements Runnable{

    final LiveStreamersGridActivity activity;

    LiveStreamersEnableRunnable(LiveStreamersGridActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.isRequesting = true;
    }
}
