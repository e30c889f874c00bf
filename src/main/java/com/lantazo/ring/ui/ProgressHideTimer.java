/*
 * Countdown that hides PasswordChangeActivity's progress bar when it finishes. Since the activity
 * builds it in onCreate, onFinish runs on the UI thread.
 */
package com.lantazo.ring.ui;

import android.os.CountDownTimer;
import android.view.View;

class ProgressHideTimer extends CountDownTimer {

    final PasswordChangeActivity activity;

    ProgressHideTimer(PasswordChangeActivity mContext, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = mContext;
    }

    @Override
    public void onFinish() {
        activity.progressBar.setVisibility(View.GONE);
    }

    /**
     * Ticks do nothing, because only the end of the countdown matters.
     */
    @Override
    public void onTick(long millisUntilFinished) {
    }

}
