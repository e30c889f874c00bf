/*
 * Pushes the activity's cached cash wallet and gold-coin info into the cash and coins fragments;
 * each fragment is skipped while its field is still null, so the task can run before they exist.
 */
package com.lantazo.wallet;

class AccountSummaryRefreshTask implements Runnable {
    final WalletAccountSummaryActivity activity;

    AccountSummaryRefreshTask(WalletAccountSummaryActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if(activity.myCashFragment != null) activity.myCashFragment.setCashWallet(activity.cashWallet);
        if(activity.coinsFragment != null) activity.coinsFragment.setWalletInfo(activity.goldCoinInfo);
    }
}
