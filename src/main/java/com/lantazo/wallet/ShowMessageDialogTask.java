/*
 * Runnable that shows a message in a one-button dialog on TransferCoinActivity; the OK button
 * finishes the activity through FinishActivityClickListener.
 */
package com.lantazo.wallet;

import android.view.View;

import com.lantazo.live.R;
import com.lantazo.utils.DialogHelper;

class ShowMessageDialogTask implements Runnable {
    final TransferCoinActivity activity;
    final String message;

    ShowMessageDialogTask(TransferCoinActivity transferCoinActivity, String message) {
        this.activity = transferCoinActivity;
        this.message = message;
    }

    @Override
    public void run() {
        // A null or empty message shows no dialog and leaves the activity open.
        if (this.message != null && this.message.length() > 0) {
            View.OnClickListener onClickListener = new FinishActivityClickListener(this);
            DialogHelper.showDialogWithSingleBtnNoTitle(this.activity, this.message, this.activity.getResources().getString(R.string.ok), onClickListener, false);
        }
    }
}
