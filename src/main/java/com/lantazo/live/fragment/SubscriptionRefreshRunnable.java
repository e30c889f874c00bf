/*
 * Updates an open subscription sheet once fee data has loaded. An empty fee list closes the sheet;
 * otherwise the loading spinner is hidden. When the sheet is not shown, nothing happens.
 */
package com.lantazo.live.fragment;

class SubscriptionRefreshRunnable implements Runnable {
    final LiveBeginFragment fragment;

    SubscriptionRefreshRunnable(LiveBeginFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if (fragment.subscriptionSheet != null && fragment.subscriptionSheet.isAdded() && fragment.subscriptionSheet.isVisible()) {
            if (fragment.subscriptionFees.size() == 0) {
                fragment.subscriptionSheet.dismiss();
                return;
            }
            fragment.subscriptionSheet.progressGone();
        }
    }
}
