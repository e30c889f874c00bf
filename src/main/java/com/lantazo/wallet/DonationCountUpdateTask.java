/*
 * Shows myCoinCount in the donation screen's total view; appending "" turns it into text, since
 * setText(int) would read the count as a resource id.
 */
package com.lantazo.wallet;

class DonationCountUpdateTask implements Runnable {
    final GiveDonationActivity activity;

    DonationCountUpdateTask(GiveDonationActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.totalCoinView.setText(activity.myCoinCount + "");
    }
}
