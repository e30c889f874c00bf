/*
 * Posted task that calls finishLoading on the held donation stream list activity; its run does
 * exactly what DonationStreamDelayRunnable does.
 */
package com.lantazo.live.activities;

class DonationStreamLoadRunnable implements Runnable {

    final DonationPageStreamListActivity activity;

    DonationStreamLoadRunnable(DonationPageStreamListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishLoading();
    }
}
