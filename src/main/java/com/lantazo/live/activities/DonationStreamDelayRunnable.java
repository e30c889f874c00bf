/*
 * Posted task that, when run, calls finishLoading on the donation page stream list activity it
 * holds.
 */
package com.lantazo.live.activities;

class DonationStreamDelayRunnable implements Runnable {

    final DonationPageStreamListActivity activity;

    DonationStreamDelayRunnable(DonationPageStreamListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishLoading();
    }
}
