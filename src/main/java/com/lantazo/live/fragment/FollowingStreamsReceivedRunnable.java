/*
 * Hands a received following-streamers list to the Discover header's adapter, with
 * loadingCelebrity passed as it stands.
 */
package com.lantazo.live.fragment;

import java.util.ArrayList;

/**
 * Updates following streamers adapter in header.
 */
class FollowingStreamsReceivedRunnable implements Runnable {
    final LiveDiscoverFragment fragment;
    final ArrayList list;
    FollowingStreamsReceivedRunnable(LiveDiscoverFragment fragment, ArrayList list) {
        this.fragment = fragment;
        this.list = list;
    }
    @Override
    public void run() {
        if (this.fragment.headerView != null) {
            this.fragment.headerView.notifyFollowingLiveStreamerAdapter(this.list, this.fragment.loadingCelebrity);
            // The flag is cleared after the call, so the adapter receives its value from before
            // this update.
            this.fragment.loadingCelebrity = false;
        }
    }
}
