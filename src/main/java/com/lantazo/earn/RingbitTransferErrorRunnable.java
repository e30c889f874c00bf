/*
 * Shows the stored transfer error in a single-button dialog with no title. A CloseClickListener is
 * tied to this runnable.
 */
package com.lantazo.earn;

import com.lantazo.live.R;
import com.lantazo.utils.DialogHelper;

class RingbitTransferErrorRunnable implements Runnable {
    final RingbitTransferActivity transferActivity;
    final String message;

    RingbitTransferErrorRunnable(RingbitTransferActivity ringbitTransferActivity, String message) {
        transferActivity = ringbitTransferActivity;
        this.message=message;
    }

    @Override
    public void run() {
        // A null or empty message shows nothing.
        if (message != null && message.length() > 0) {
            DialogHelper.showDialogWithSingleBtnNoTitle(transferActivity, message, transferActivity.getResources().getString(R.string.ok), new CloseClickListener(this), false);
        }
    }
}
