package com.lantazo.live;

import com.lantazo.live.utils.LiveUtils;

/**
 * Posted after new live user counts: rebuilds the category list from LiveUtils.roomMap, then
 * refreshes the screen.
 */
class LiveRoomListRefreshRunnable implements Runnable{

    final LiveRoomListActivity activity;

    LiveRoomListRefreshRunnable(LiveRoomListActivity activity)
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
