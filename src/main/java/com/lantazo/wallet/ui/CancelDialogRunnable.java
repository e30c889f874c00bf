/*
 * Cancels the fragment's progress dialog when run, but only if it exists and is showing.
 */
package com.lantazo.wallet.ui;

class CancelDialogRunnable implements Runnable {

    final CashWalletFragment owner;

    CancelDialogRunnable(CashWalletFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.cancel();
        }
    }
}
