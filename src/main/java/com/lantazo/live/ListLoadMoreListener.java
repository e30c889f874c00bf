/*
 * Handles the list's load-more event: it asks for more rows only while a request is marked active
 * and requestTracker is reset.
 */
package com.lantazo.live;

import com.lantazo.live.listener.LoadMoreListener;

class ListLoadMoreListener implements LoadMoreListener{

    final LiveStreamersListActivity activity;

    ListLoadMoreListener(LiveStreamersListActivity activity)
    {
        this.activity = activity;
    }

    public void onLoadMore()
    {
        if(activity.isRequesting && activity.requestTracker.isPackedIdReseted())
        {
            activity.refreshList();
        }
        // The two checks never both pass. While a sequence is still open, the adapter gets scroll
        // state 2 and no request is made.
        if(!activity.requestTracker.isPackedIdReseted())
            activity.adapter.setScrollState(2);
    }
}
