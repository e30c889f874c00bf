/*
 * Countdown for the OTP resend wait. While it ticks it shows the remaining seconds and keeps the
 * inputs disabled. When it finishes it re-enables the inputs and the send, resend and call
 * buttons, and restores the send button's label.
 */
package com.lantazo.ringme;

import android.os.CountDownTimer;
import android.view.View;

import com.lantazo.live.R;

class RingOtpResendTimer extends CountDownTimer {

    final RingOTPActivity activity;

    RingOtpResendTimer(RingOTPActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.canStartCountdown = false;
        // Integer division truncates, so 59,999 ms left shows as 59.
        activity.sendCodeTimeTv.setText(millisUntilFinished / 1000 + "");
        activity.setSmsSent(activity.fullMobile, false);
        activity.setInputsEnabled(false);
    }

    @Override
    public void onFinish() {
        // A new countdown may start only after this one has ended.
        activity.canStartCountdown = true;
        activity.setSmsSent(activity.fullMobile, true);
        activity.setInputsEnabled(true);
        activity.sendCodeTimeTv.setVisibility(View.INVISIBLE);
        activity.sendCodeButton.setText(activity.getResources().getString(R.string.rng_send_code));
        activity.sendCodeButton.setEnabled(true);
        activity.resendButton.setEnabled(true);
        activity.callMeButton.setEnabled(true);
    }
}
