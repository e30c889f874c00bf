/*
 * Each run calls resetSubscriptionButton on the fragment given at construction and does nothing
 * else, so running it again repeats the reset.
 */
package com.lantazo.live.dialogs;

/**
 * Runs fragment.resetSubscriptionButton wherever a Runnable is expected.
 */
class SubscriptionButtonResetRunnable implements Runnable {
    final LiveUserShortDetailsFragment fragment;

    SubscriptionButtonResetRunnable(LiveUserShortDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.resetSubscriptionButton();
    }
}
