/*
 * Countdown started once a code is sent. Each tick passes the milliseconds left to the listener,
 * and finishing reports exactly 0 as the last value.
 */
package com.lantazo.verification;

import android.os.CountDownTimer;

class AuthResendTimer extends CountDownTimer {
    final AuthVerificationType authType;
    final VerificationListener listener;

    AuthResendTimer(AuthVerificationType type, long timeMillis, long interval, VerificationListener l) {
        super(timeMillis, interval);
        authType = type;
        listener = l;
    }

    public void onTick(long remainTime) {
        listener.onCodeSentTimeRemain(remainTime);
    }

    public void onFinish() {
        listener.onCodeSentTimeRemain(0);
    }
}
