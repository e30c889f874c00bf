package com.lantazo.live.fragment;

class MostViewedStreamsFailedRunnable implements Runnable {
    final LiveDiscoverFragment fragment;
    MostViewedStreamsFailedRunnable(LiveDiscoverFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void run() {
        if (this.fragment.headerView != null) {
            // Passing null empties the popular list. loadingCountry is passed once and then
            // cleared, as in MostViewedStreamsReceivedRunnable.
            this.fragment.headerView.notifyPopularLiveStreamerAdapter(null, this.fragment.loadingCountry);
            this.fragment.loadingCountry = false;
        }
        // Refreshing stops even when there is no header.
        if (this.fragment.swipeRefreshLayout != null) {
            this.fragment.swipeRefreshLayout.setRefreshing(false);
        }

    }
}
