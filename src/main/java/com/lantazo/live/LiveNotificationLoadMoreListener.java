package com.lantazo.live;

import com.lantazo.live.listener.LoadMoreListener;

class LiveNotificationLoadMoreListener implements LoadMoreListener{

    final LiveNotificationActivity activity;

    LiveNotificationLoadMoreListener(LiveNotificationActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Asks for the next page only while more pages are expected and no sequence is pending;
     * otherwise a pending sequence only shows the loading footer.
     */
    public void onLoadMore()
    {
        if(activity.isRequesting && activity.requestTracker.isPackedIdReseted())
        {
            activity.requestFollowingStreams();
        }
        if(!activity.requestTracker.isPackedIdReseted())
            activity.adapter.setScrollState(2);
    }
}
