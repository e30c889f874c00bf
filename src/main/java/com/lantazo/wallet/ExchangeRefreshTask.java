/*
 * Redraws the exchange screen: it shows the stored discountPercent, then lets the activity update
 * its empty-state display.
 */
package com.lantazo.wallet;

class ExchangeRefreshTask implements Runnable {
    final WalletCashExchangeActivity activity;

    ExchangeRefreshTask(WalletCashExchangeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.showDiscount(activity.discountPercent);
        activity.updateEmptyState();
    }
}
