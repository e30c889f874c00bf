/*
 * Hides the purchase activity's progress dialog, passing code 3.
 */
package com.lantazo.wallet;

class PurchaseRunnable implements Runnable {
    final WalletPurchaseActivity activity;

    PurchaseRunnable(WalletPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideProgressDialog(3);
    }
}
