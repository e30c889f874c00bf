/*
 * Sends a pull to refresh on to makeInitialRequest, which ignores it until requestTracker has been
 * reset.
 */
package com.lantazo.live;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

    final BaseLiveActivity activity;

    SwipeRefreshListener(BaseLiveActivity activity)
    {
        this.activity = activity;
    }

    public void onRefresh()
    {
        activity.makeInitialRequest();
    }
}
