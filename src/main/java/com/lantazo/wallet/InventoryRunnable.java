/*
 * Hides the purchase activity's progress dialog with code 2 and then refreshes its list
 * visibility, in that order.
 */
package com.lantazo.wallet;

class InventoryRunnable implements Runnable {
    final WalletPurchaseActivity activity;

    InventoryRunnable(WalletPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideProgressDialog(2);
        activity.updateListVisibility();

    }
}
