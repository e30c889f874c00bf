/*
 * Countdown for the email send-code control: each tick replaces its label with the whole seconds
 * left. On finish, it restores the send-code label and re-enables the control at full opacity.
 */
package com.lantazo.ring.settings;

import android.os.CountDownTimer;

import com.lantazo.live.R;

class ResendCodeTimer extends CountDownTimer {
    final AccountSettingsFragment fragment;

    ResendCodeTimer(AccountSettingsFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 45300 ms left shows "45".
        fragment.sendCodeEmailText.setText(millisUntilFinished / 1000 + "");
    }

    @Override
    public void onFinish() {
        fragment.sendCodeEmailText.setText(fragment.getActivity().getResources().getString(R.string.rng_send_code));
        fragment.sendCodeEmailText.setEnabled(true);
        fragment.sendCodeEmailText.setAlpha(1f);
    }
}
