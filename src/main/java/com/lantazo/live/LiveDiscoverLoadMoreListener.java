package com.lantazo.live;

import com.lantazo.live.listener.LoadMoreListener;

/**
 * The section list asks for more rows; the screen decides whether a scroll request is sent.
 */
class LiveDiscoverLoadMoreListener implements LoadMoreListener{

    final LiveDiscoverActivity activity;

    LiveDiscoverLoadMoreListener(LiveDiscoverActivity activity)
    {
        this.activity = activity;
    }

    public void onLoadMore()
    {
        activity.sendDiscoverScrollReq();
    }
}
