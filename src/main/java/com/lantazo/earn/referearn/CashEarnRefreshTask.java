/*
 * Runnable that, when run, redraws the CashEarnActivity's cash wallet from whatever coinInfo the
 * activity holds at that moment.
 */
package com.lantazo.earn.referearn;

class CashEarnRefreshTask implements Runnable {

    final CashEarnActivity activity;

    CashEarnRefreshTask(CashEarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showCashWallet(activity.coinInfo);
    }
}
