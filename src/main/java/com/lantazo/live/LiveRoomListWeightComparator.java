package com.lantazo.live;

import com.lantazo.live.model.LiveStreamCategoryDto;

import java.util.Comparator;

/**
 * Orders categories by weight, highest first. Equal weights compare as 0, so the stable sort keeps
 * their order.
 */
class LiveRoomListWeightComparator implements Comparator<LiveStreamCategoryDto>{

    final LiveRoomListActivity activity;

    LiveRoomListWeightComparator(LiveRoomListActivity activity)
    {
        this.activity = activity;
    }

    public int compare(LiveStreamCategoryDto first, LiveStreamCategoryDto second)
    {
        return Integer.compare(second.getWeight(), first.getWeight());
    }
}
