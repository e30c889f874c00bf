package com.lantazo.live;

/**
 * Posted after the category list was rebuilt from new live user counts.
 */
class LiveRoomListRefreshRunnable implements Runnable{

    final LiveRoomListActivity activity;

    LiveRoomListRefreshRunnable(LiveRoomListActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.onDataRefreshed();
    }
}
