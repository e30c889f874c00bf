package com.lantazo.live.fragment;

final class BroadcastRefreshRunnable implements Runnable {
    final LivePublisherFragment fragment;

    BroadcastRefreshRunnable(LivePublisherFragment livePublisherFragment) {
        this.fragment = livePublisherFragment;
    }

    @Override
    public void run() {
        // Pushes the fragment's current gold, viewer and total coins and the coin rate into the
        // star count display.
        this.fragment.refreshStarCount(this.fragment.goldCoins, this.fragment.viewerCoins, this.fragment.totalCoins, this.fragment.coinRate);
    }
}
