package com.lantazo.live.fragment;

final class WaitForStartRunnable implements Runnable {
    final LivePublisherFragment fragment;

    WaitForStartRunnable(LivePublisherFragment livePublisherFragment) {
        this.fragment = livePublisherFragment;
    }

    @Override
    public void run() {
        // Polls once a second on countDownHandler until isReady, then hides the following bubble.
        if (this.fragment.isReady) {
            this.fragment.hideFollowingBubble();
            return;
        }
        this.fragment.countDownHandler.postDelayed(this, 1000);
    }
}
