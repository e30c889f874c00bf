/*
 * Shows the conversion-success message in a titleless single-button dialog whose OK button
 * finishes the coin-conversion activity through ConversionSuccessCloseListener.
 */
package com.lantazo.wallet;

import com.lantazo.live.R;
import com.lantazo.utils.DialogHelper;

class ConversionSuccessDialogTask implements Runnable {
    final WalletCoinConversionActivity activity;

    ConversionSuccessDialogTask(WalletCoinConversionActivity activity) {
        this.activity = activity;
    }

    public void run() {
        DialogHelper.showDialogWithSingleBtn(activity, "", activity.getString(R.string.conv_success_message), activity.getResources().getString(R.string.ok), new ConversionSuccessCloseListener(this), false);
    }
}
