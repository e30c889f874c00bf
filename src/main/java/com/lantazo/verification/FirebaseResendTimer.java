/*
 * Resend countdown started by FirebaseVerificationCallbacks.onCodeSent. Each tick passes the
 * milliseconds left to the listener, and finishing reports 0 as the final value.
 */
package com.lantazo.verification;

import android.os.CountDownTimer;

class FirebaseResendTimer extends CountDownTimer {
    final FirebaseVerificationType owner;
    final VerificationListener listener;

    FirebaseResendTimer(FirebaseVerificationType type, long timeMillis, long interval, VerificationListener l) {
        super(timeMillis, interval);
        owner = type;
        listener = l;
    }

    public void onTick(long remainTime) {
        listener.onCodeSentTimeRemain(remainTime);
    }

    public void onFinish() {
        listener.onCodeSentTimeRemain(0);
    }
}
