package com.lantazo.live;

import com.lantazo.live.model.LiveStreamCategoryDto;

import java.util.Comparator;

/**
 * Orders rooms by weight, highest first. Equal weights compare as 0, so the stable sort keeps
 * their order.
 */
class LiveDiscoverWeightComparator implements Comparator<LiveStreamCategoryDto>{

    final LiveDiscoverActivity activity;

    LiveDiscoverWeightComparator(LiveDiscoverActivity activity)
    {
        this.activity = activity;
    }

    public int compare(LiveStreamCategoryDto first, LiveStreamCategoryDto second)
    {
        return Integer.compare(second.getWeight(), first.getWeight());
    }
}
