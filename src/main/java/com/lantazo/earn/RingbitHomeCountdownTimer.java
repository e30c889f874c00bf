/*
 * When the countdown ends, it re-enables the home screen's transfer button and hides its progress
 * bar.
 */
package com.lantazo.earn;

import android.os.CountDownTimer;
import android.view.View;

class RingbitHomeCountdownTimer extends CountDownTimer {
    final RingbitHomeActivity homeActivity;

    RingbitHomeCountdownTimer(RingbitHomeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        homeActivity = activity;
    }

    /**
     * Nothing happens on each tick. Only the end of the countdown matters.
     */
    @Override
    public void onTick(long l) {
    }

    @Override
    public void onFinish() {
        homeActivity.transferButton.setEnabled(true);
        homeActivity.progressBar.setVisibility(View.GONE);
    }
}
