package com.lantazo.live;

/**
 * Shows the stream statistics that the 2068 reply just stored on the end screen.
 */
class LiveEndRunnable implements Runnable{

    final LiveEndActivity activity;

    LiveEndRunnable(LiveEndActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.updateUi();
    }
}
