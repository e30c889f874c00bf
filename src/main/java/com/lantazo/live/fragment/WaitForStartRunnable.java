package com.lantazo.live.fragment;

final class WaitForStartRunnable implements Runnable {
    final LivePublisherFragment fragment;

    WaitForStartRunnable(LivePublisherFragment livePublisherFragment) {
        this.fragment = livePublisherFragment;
    }

    @Override
    public void run() {
        // Polls once a second on countDownHandler until the SDK has registered the publisher
        // (isLiveStarted), then sends the start request.
        if (this.fragment.isLiveStarted) {
            this.fragment.startLiveStream();
            return;
        }
        this.fragment.countDownHandler.postDelayed(this, 1000);
    }
}
