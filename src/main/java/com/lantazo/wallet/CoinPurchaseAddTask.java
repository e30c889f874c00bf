/*
 * Appends a list of coin purchases to the cash-exchange activity's adapter, doing nothing while
 * the adapter is still null; the raw list is passed through unchanged.
 */
package com.lantazo.wallet;

import java.util.ArrayList;

class CoinPurchaseAddTask implements Runnable {
    final WalletCashExchangeActivity activity;
    final ArrayList coinPurchases;

    CoinPurchaseAddTask(WalletCashExchangeActivity activity, ArrayList coinPurchases) {
        this.activity = activity;
        this.coinPurchases = coinPurchases;
    }

    public void run() {
        if (activity.adapter != null) activity.adapter.addCoinPurchaseList(coinPurchases);
    }
}
