/*
 * Cancels the exchange progress dialog when it exists and is showing, and clears
 * purchaseInProgress in every case, even when there is no dialog.
 */
package com.lantazo.wallet;

class ExchangeDialogDismissTask implements Runnable {
    final WalletCashExchangeActivity activity;

    ExchangeDialogDismissTask(WalletCashExchangeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.cancel();
        activity.purchaseInProgress = false;
    }
}
