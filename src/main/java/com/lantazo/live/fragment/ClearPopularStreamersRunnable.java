package com.lantazo.live.fragment;

class ClearPopularStreamersRunnable implements Runnable {
    final LiveDiscoverFragment fragment;
    ClearPopularStreamersRunnable(LiveDiscoverFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void run() {
        if (this.fragment.headerView != null) {
            // Passing null empties the popular list. loadingCountry is passed once and then
            // cleared, as in PopularStreamersUpdateRunnable.
            this.fragment.headerView.notifyPopularLiveStreamerAdapter(null, this.fragment.loadingCountry);
            this.fragment.loadingCountry = false;
        }
        // Refreshing stops even when there is no header.
        if (this.fragment.swipeRefreshLayout != null) {
            this.fragment.swipeRefreshLayout.setRefreshing(false);
        }

    }
}
