package com.lantazo.live;

import com.lantazo.live.listener.LoadMoreListener;

/**
 * The grid asks for more rows; a next page is requested only while paging goes on and no request
 * sequence is pending.
 */
class LiveStreamersLoadMoreListener implements LoadMoreListener{

    final LiveStreamersGridActivity activity;

    LiveStreamersLoadMoreListener(LiveStreamersGridActivity activity)
    {
        this.activity = activity;
    }

    public void onLoadMore()
    {
        if(activity.isRequesting && activity.requestTracker.isPackedIdReseted())
        {
            activity.refreshData();
        }
    }
}
