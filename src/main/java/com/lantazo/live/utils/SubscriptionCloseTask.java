/*
 * Delegates entirely to LiveUserDetailsDialog.resetSubscribeButton(), holding the dialog until it
 * runs.
 */
package com.lantazo.live.utils;

/**
 * Resets the subscribe button.
 */
class SubscriptionCloseTask implements Runnable {

    final LiveUserDetailsDialog view;

    SubscriptionCloseTask(LiveUserDetailsDialog view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.resetSubscribeButton();
    }
}
