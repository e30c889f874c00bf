/*
 * Handles a failed following-streamers request: the header's following adapter gets a null list
 * and loadingCelebrity, and then that flag is cleared.
 */
package com.lantazo.live.fragment;

class FollowingStreamsFailedRunnable implements Runnable{
    final LiveDiscoverFragment fragment;
    FollowingStreamsFailedRunnable(LiveDiscoverFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void run() {
        // Without a header nothing changes, loadingCelebrity included.
        if (this.fragment.headerView != null) {
            this.fragment.headerView.notifyFollowingLiveStreamerAdapter(null, this.fragment.loadingCelebrity);
            this.fragment.loadingCelebrity = false;
        }

    }
}
