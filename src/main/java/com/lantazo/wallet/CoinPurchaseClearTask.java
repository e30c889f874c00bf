/*
 * Empties the cash-exchange adapter through removeAll, or does nothing when the adapter has not
 * been set.
 */
package com.lantazo.wallet;

class CoinPurchaseClearTask implements Runnable {
    final WalletCashExchangeActivity activity;

    CoinPurchaseClearTask(WalletCashExchangeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.adapter != null) activity.adapter.removeAll();
    }
}
