package com.lantazo.live.fragment;

/**
 * Closes the hosting activity, which ends the live screen.
 */
final class FinishLiveAltRunnable implements Runnable {
    final LivePublisherFragment fragment;

    FinishLiveAltRunnable(LivePublisherFragment livePublisherFragment) {
        this.fragment = livePublisherFragment;
    }

    @Override
    public void run() {
        this.fragment.activity.finish();
    }
}
