/*
 * Countdown that checks the network on each tick while the donation screen waits. Losing the
 * connection cancels the timer and finishes the activity. Running to the end re-enables the amount
 * field and done button and hides the progress view.
 */
package com.lantazo.wallet;

import android.os.CountDownTimer;
import android.view.View;

import com.lantazo.utils.NetworkUtils;

class ConnectionCheckTimer extends CountDownTimer {
    final GiveDonationActivity activity;

    ConnectionCheckTimer(GiveDonationActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    public void onTick(long millisUntilFinished) {
        if(!NetworkUtils.isConnectedToInternet(activity)) {
            this.cancel();
            activity.finish();
        }
    }

    public void onFinish() {
        activity.donateAmountView.setEnabled(true);
        activity.doneButton.setEnabled(true);
        activity.doneProgress.setVisibility(View.GONE);
    }
}
