package com.lantazo.live;

/**
 * Ends a page load: the progress dialog closes and the list shows what has arrived.
 */
class LiveScheduleUpdateRunnable implements Runnable{

    final LiveScheduleListActivity activity;

    LiveScheduleUpdateRunnable(LiveScheduleListActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.dismissProgressDialog();
        activity.refreshAdapter();
    }
}
