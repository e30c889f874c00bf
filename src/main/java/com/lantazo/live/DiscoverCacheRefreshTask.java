package com.lantazo.live;

import com.lantazo.live.utils.LiveUtils;

/**
 * Rebuilds roomList from LiveUtils.roomMap. An empty map leaves an empty list, and the list is
 * sorted only when it has rooms.
 */
class DiscoverCacheRefreshTask implements Runnable{

    final LiveDiscoverActivity activity;

    DiscoverCacheRefreshTask(LiveDiscoverActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.roomList.clear();
        if(LiveUtils.roomMap.size() > 0)
        {
            activity.roomList.addAll(LiveUtils.roomMap.values());
            activity.sortRoomList();
        }
        activity.notifyHeaderCategoryAdapter();
    }
}
