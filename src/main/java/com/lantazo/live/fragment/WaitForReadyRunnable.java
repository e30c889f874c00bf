/*
 * Polls every second on readyCheckHandler until the split view is active. Then it registers the
 * publisher, schedules startLiveRunnable on countDownHandler one second later and arms the
 * timeout.
 */
package com.lantazo.live.fragment;

final class WaitForReadyRunnable implements Runnable {
    final LivePublisherFragment fragment;

    WaitForReadyRunnable(LivePublisherFragment livePublisherFragment) {
        this.fragment = livePublisherFragment;
    }

    @Override
    public void run() {
        if (this.fragment.isSplitViewActive) {
            this.fragment.registerPublisher();
            this.fragment.countDownHandler.postDelayed(this.fragment.startLiveRunnable, 1000);
            this.fragment.scheduleTimeout();
            return;
        }
        // Re-posting itself is the only repeat; the chain stops once the split view becomes
        // active.
        this.fragment.readyCheckHandler.postDelayed(this, 1000);
    }
}
