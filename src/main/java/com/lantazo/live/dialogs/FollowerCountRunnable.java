package com.lantazo.live.dialogs;

import com.lantazo.live.model.LiveStreamingHelper;

class FollowerCountRunnable implements Runnable {
    final LiveUserShortDetailsFragment fragment;
    final long followedUtId;

    FollowerCountRunnable(LiveUserShortDetailsFragment liveUserShortDetailsFragment, long followedUtId) {
        this.fragment = liveUserShortDetailsFragment;
        this.followedUtId = followedUtId;
    }

    @Override
    public void run() {
        // isFollowing already holds the new state. Following stores liveUser's count plus one;
        // unfollowing stores it minus one only when above zero, e.g. 10 becomes 11 or 9.
        if (this.fragment.isFollowing) {
            if (this.fragment.liveUser != null) {
                LiveStreamingHelper.getInstance().setFollowerCount(this.fragment.liveUser.getFollowerCount() + 1);
            }
            // Only following the current stream's utId triggers shareSocialMedia(4).
            if (this.fragment.isFollowing && this.followedUtId == LiveStreamingHelper.getInstance().getUtId()) {
                this.fragment.listener.shareSocialMedia(4);
            }
        } else if (this.fragment.liveUser != null && this.fragment.liveUser.getFollowerCount() > 0) {
            LiveStreamingHelper.getInstance().setFollowerCount(this.fragment.liveUser.getFollowerCount() - 1);
        }
        this.fragment.updateFollowButton();
    }
}
