/*
 * Posts the fragment's parsed ringbit balance and the fixed "RBT" currency label to the ringbit
 * card's text views.
 */
package com.lantazo.earn.ui;

class BalanceUpdater implements Runnable {
    final EarnFragment fragment;

    BalanceUpdater(EarnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.myRingbitAmount.setText(fragment.ringBitInfo.getBalance() + "");
        fragment.myRingbitCurrency.setText("RBT");
    }
}
