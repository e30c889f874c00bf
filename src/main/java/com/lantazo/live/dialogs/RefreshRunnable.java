package com.lantazo.live.dialogs;

/**
 * Runs fragment.resetSubscriptionButton wherever a Runnable is expected.
 */
class RefreshRunnable implements Runnable {
    final LiveUserShortDetailsFragment fragment;

    RefreshRunnable(LiveUserShortDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.resetSubscriptionButton();
    }
}
