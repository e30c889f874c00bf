/*
 * Rebuilds the gift-coin spinner on the coin-conversion activity by calling
 * populateGiftCoinSpinner.
 */
package com.lantazo.wallet;

class CoinConversionRefreshTask implements Runnable {
    final WalletCoinConversionActivity activity;

    CoinConversionRefreshTask(WalletCoinConversionActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.populateGiftCoinSpinner();
    }
}
