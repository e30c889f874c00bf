/*
 * Ends the publisher fragment's host activity when run, closing its screen, and relies on the
 * fragment's activity field being set.
 */
package com.lantazo.live.fragment;

final class FinishOnUnregisterRunnable implements Runnable {
    final LivePublisherFragment fragment;

    FinishOnUnregisterRunnable(LivePublisherFragment livePublisherFragment) {
        this.fragment = livePublisherFragment;
    }

    @Override
    public void run() {
        this.fragment.activity.finish();
    }
}
