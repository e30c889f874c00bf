/*
 * Runnable that shows the vote count currently stored in LiveStreamingHelper through the
 * fragment's updateVoteCount.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.model.LiveStreamingHelper;

class VoteCountUpdater implements Runnable {

    final LivePublisherFragment fragment;

    VoteCountUpdater(LivePublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateVoteCount(LiveStreamingHelper.getInstance().getVoteCount());
    }
}
