/*
 * Redraws the balance text from the activity's coinBalance, which is read when the runnable runs,
 * not when it is built.
 */
package com.lantazo.wallet;

class RefreshWalletRunnable implements Runnable {
    final WalletPaymentGatewayActivity activity;

    RefreshWalletRunnable(WalletPaymentGatewayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateBalanceText(activity.coinBalance);
    }
}
