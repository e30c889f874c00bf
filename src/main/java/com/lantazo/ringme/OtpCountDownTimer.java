/*
 * Drives the resend countdown on the email verification activity, with its length and interval
 * given by the caller. Each tick blocks resending and email input and shows the remaining whole
 * seconds. onFinish unblocks both, hides the seconds label and re-enables the send and resend
 * buttons.
 */
package com.lantazo.ringme;

import android.os.CountDownTimer;
import android.view.View;

import com.lantazo.live.R;

class OtpCountDownTimer extends CountDownTimer {
    final RingEmailOTPActivity activity;

    OtpCountDownTimer(RingEmailOTPActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // canResend is set false on every tick, not only on the first one.
        this.activity.canResend = false;
        // Integer division truncates, so 4,999 ms left shows "4".
        this.activity.sendCodeTimeText.setText("" + millisUntilFinished / 1000);
        this.activity.setEmptyTextVisible(this.activity.emptyText, false);
        this.activity.setEmailInputEnabled(false);
    }

    @Override
    public void onFinish() {
        this.activity.canResend = true;
        this.activity.setEmptyTextVisible(this.activity.emptyText, true);
        this.activity.setEmailInputEnabled(true);
        this.activity.sendCodeTimeText.setVisibility(View.INVISIBLE);
        // Resets the send button label to rng_send_code.
        this.activity.sendCodeButton.setText(this.activity.getResources().getString(R.string.rng_send_code));
        this.activity.sendCodeButton.setEnabled(true);
        this.activity.resendCodeButton.setEnabled(true);
    }
}
