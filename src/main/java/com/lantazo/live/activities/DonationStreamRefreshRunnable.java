package com.lantazo.live.activities;

/**
 * Posted task that refreshes the stream list adapter on the activity.
 */
class DonationStreamRefreshRunnable implements Runnable {

    final DonationPageStreamListActivity activity;

    DonationStreamRefreshRunnable(DonationPageStreamListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshAdapter();
    }
}
