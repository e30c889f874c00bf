/*
 * Finishes the publisher fragment's host activity when run, so the fragment's activity field must
 * be non-null by then.
 */
package com.lantazo.live.fragment;

final class FinishLiveRunnable implements Runnable {
    final LivePublisherFragment fragment;

    FinishLiveRunnable(LivePublisherFragment livePublisherFragment) {
        this.fragment = livePublisherFragment;
    }

    @Override
    public void run() {
        this.fragment.activity.finish();
    }
}
