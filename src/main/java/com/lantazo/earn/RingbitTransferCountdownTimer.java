/*
 * Guards a transfer in progress. Each tick checks connectivity and closes the screen if it is
 * lost. At the end of the countdown, the input fields and send button are re-enabled and the
 * progress bar is hidden.
 */
package com.lantazo.earn;

import android.os.CountDownTimer;
import android.view.View;

import com.lantazo.utils.NetworkUtils;

class RingbitTransferCountdownTimer extends CountDownTimer {
    final RingbitTransferActivity transferActivity;

    RingbitTransferCountdownTimer(RingbitTransferActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        transferActivity = activity;
    }

    @Override
    public void onTick(long l) {
        if (!NetworkUtils.isConnectedToInternet(transferActivity)) {
            // Cancelling stops further ticks and onFinish, so the controls are not re-enabled on a
            // screen that is closing.
            cancel();
            transferActivity.finish();
        }
    }

    @Override
    public void onFinish() {
        // Sending and editing come back only after the full countdown.
        transferActivity.sendButton.setEnabled(true);
        transferActivity.amountEditText.setEnabled(true);
        transferActivity.ringIdEditText.setEnabled(true);
        transferActivity.progressBar.setVisibility(View.GONE);
    }
}
