/*
 * Countdown tied to TransferCoinActivity. Each tick checks connectivity and finishes the activity
 * when offline; on completion it re-enables the send button and both inputs and hides the progress
 * bar.
 */
package com.lantazo.wallet;

import android.os.CountDownTimer;
import android.view.View;

import com.lantazo.utils.NetworkUtils;

class TransferConnectionCheckTimer extends CountDownTimer {
    final TransferCoinActivity activity;

    TransferConnectionCheckTimer(TransferCoinActivity transferCoinActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = transferCoinActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (!NetworkUtils.isConnectedToInternet(this.activity)) {
            // Cancelling first stops further ticks and keeps onFinish from touching the views of
            // the finished activity.
            cancel();
            this.activity.finish();
        }
    }

    @Override
    public void onFinish() {
        this.activity.sendButton.setEnabled(true);
        this.activity.amountEdit.setEnabled(true);
        this.activity.ringIdEdit.setEnabled(true);
        this.activity.progressBar.setVisibility(View.GONE);
    }
}
