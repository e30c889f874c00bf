/*
 * Writes the gold wallet's current coin balance into the gold-coin fragment, skipping the update
 * while that fragment field is null.
 */
package com.lantazo.wallet;

class CoinBalanceRefreshTask implements Runnable {
    final WalletAccountSummaryActivity activity;

    CoinBalanceRefreshTask(WalletAccountSummaryActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if(activity.goldCoinFragment != null) activity.goldCoinFragment.setCoin(activity.goldWallet.getGoldCoinBalance());
    }
}
