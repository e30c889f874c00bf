package com.lantazo.live.fragment;

final class BroadcastRefreshRunnable implements Runnable {
    final LivePublisherFragment fragment;

    BroadcastRefreshRunnable(LivePublisherFragment livePublisherFragment) {
        this.fragment = livePublisherFragment;
    }

    @Override
    public void run() {
        // Pushes the balances stored from the last coin balance reply (own, gift, total and gold
        // coins) into the helper and the coin labels.
        this.fragment.updateCoinViews(this.fragment.pendingAnimationCount, this.fragment.voteCountCache, this.fragment.videoSplitOrientation, this.fragment.currentVoteCount);
    }
}
