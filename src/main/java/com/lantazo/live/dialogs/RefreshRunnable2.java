package com.lantazo.live.dialogs;

/**
 * Posted task that refreshes the fragment's top contributor list when it runs.
 */
class RefreshRunnable2 implements Runnable {
    final LiveUserShortDetailsFragment fragment;

    RefreshRunnable2(LiveUserShortDetailsFragment liveUserShortDetailsFragment) {
        this.fragment = liveUserShortDetailsFragment;
    }

    @Override
    public void run() {
        this.fragment.refreshTopContributors();
    }
}
