package com.lantazo.live;

/**
 * Posted 10 s after the first schedule request. If no reply has ended the loading by then, the
 * progress dialog is closed and the list, possibly empty, is shown.
 */
class LiveScheduleListRunnable implements Runnable{

    final LiveScheduleListActivity activity;

    LiveScheduleListRunnable(LiveScheduleListActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        if(activity.loading)
        {
            activity.dismissProgressDialog();
            activity.refreshAdapter();
        }
    }
}
