/*
 * Wraps refreshTopContributors on the fragment in a Runnable so it can be passed wherever a
 * Runnable is taken.
 */
package com.lantazo.live.dialogs;

class TopContributorsRefreshRunnable implements Runnable {
    final LiveUserShortDetailsFragment fragment;

    TopContributorsRefreshRunnable(LiveUserShortDetailsFragment liveUserShortDetailsFragment) {
        this.fragment = liveUserShortDetailsFragment;
    }

    @Override
    public void run() {
        this.fragment.refreshTopContributors();
    }
}
