/*
 * Opens the publisher fragment's unavailable dialog when run; since it shows UI, it belongs on the
 * main thread.
 */
package com.lantazo.live.fragment;

final class UnavailableDialogRunnable implements Runnable {
    final LivePublisherFragment fragment;

    UnavailableDialogRunnable(LivePublisherFragment livePublisherFragment) {
        this.fragment = livePublisherFragment;
    }

    @Override
    public void run() {
        this.fragment.showunavailableDialogPublisher();
    }
}
