/*
 * Undoes the locking done by TransferSubmitListener: it re-enables the send button and both inputs
 * and hides the progress bar, and when clearFields is true it first empties the amount and ring id
 * fields.
 */
package com.lantazo.wallet;

import android.view.View;

class TransferFormResetTask implements Runnable {
    final TransferCoinActivity activity;
    final boolean clearFields;

    TransferFormResetTask(TransferCoinActivity activity, boolean clearFields) {
        this.activity = activity;
        this.clearFields = clearFields;
    }

    public void run() {
        if(clearFields) {
            activity.amountEdit.setText("");
            activity.ringIdEdit.setText("");
        }
        activity.sendButton.setEnabled(true);
        activity.amountEdit.setEnabled(true);
        activity.ringIdEdit.setEnabled(true);
        activity.progressBar.setVisibility(View.GONE);
    }
}
