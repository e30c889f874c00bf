/*
 * Updates an open donation-page sheet once page data has loaded. An empty page list closes the
 * sheet; otherwise the loading spinner is hidden. When the sheet is not shown, nothing happens.
 */
package com.lantazo.live.fragment;

class DonationRefreshRunnable implements Runnable {
    final LiveBeginFragment fragment;

    DonationRefreshRunnable(LiveBeginFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if (fragment.donationPageSheet != null && fragment.donationPageSheet.isAdded() && fragment.donationPageSheet.isVisible()) {
            if (fragment.donationPages.size() == 0) {
                fragment.donationPageSheet.dismiss();
                return;
            }
            fragment.donationPageSheet.progressGone();
        }
    }
}
