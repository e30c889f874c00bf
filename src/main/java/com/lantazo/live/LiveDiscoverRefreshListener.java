package com.lantazo.live;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A swipe on the search page with a query refreshes the search; otherwise the whole discover page
 * is reloaded.
 */
class LiveDiscoverRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

    final LiveDiscoverActivity activity;

    LiveDiscoverRefreshListener(LiveDiscoverActivity activity)
    {
        this.activity = activity;
    }

    public void onRefresh()
    {
        if(activity.pageIndex == 2010 && activity.broadcasterAdapter.getCurrentQuery().length() > 0)
        {
            activity.refreshCategoryFeed();
        }
        else
        {
            activity.makeInitialRequestDiscover();
        }
    }
}
