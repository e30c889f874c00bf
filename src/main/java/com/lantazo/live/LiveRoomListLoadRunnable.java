package com.lantazo.live;

import com.lantazo.live.utils.LiveUtils;

/**
 * Rebuilds the categories from LiveUtils.roomMap after a room list reply, then refreshes the
 * screen. An empty map leaves an empty list.
 */
class LiveRoomListLoadRunnable implements Runnable{

    final LiveRoomListActivity activity;

    LiveRoomListLoadRunnable(LiveRoomListActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.categories.clear();
        if(LiveUtils.roomMap.size() > 0)
        {
            LiveUtils.filterRoomListExcludeTop(activity.categories);
            activity.sortCategories();
        }
        activity.onDataRefreshed();
    }
}
