/*
 * Runnable that asks the grid activity to notify its streamer adapter, so the call can be posted
 * to a Handler.
 */
package com.lantazo.live;

class GridNotifyLiveStreamerTask implements Runnable{

    final LiveStreamersGridActivity activity;

    GridNotifyLiveStreamerTask(LiveStreamersGridActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.notifyLiveStreamerAdapter();
    }
}
