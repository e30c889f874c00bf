package com.lantazo.live;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh on the nearby grid reloads it from the first page. A swipe while a request
 * sequence is still pending is ignored by makeInitialRequest.
 */
class LiveStreamersRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

    final LiveStreamersGridActivity activity;

    LiveStreamersRefreshListener(LiveStreamersGridActivity activity)
    {
        this.activity = activity;
    }

    public void onRefresh()
    {
        activity.makeInitialRequest();
    }
}
