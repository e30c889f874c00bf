/*
 * Timeout guard for a code-send request; ticks do nothing. On finish it clears sendPacketId so a
 * late reply no longer matches, then reports the timeout with an empty message.
 */
package com.lantazo.verification;

import android.os.CountDownTimer;

class AuthSendTimer extends CountDownTimer {
    final AuthVerificationType authType;
    final VerificationListener listener;

    AuthSendTimer(AuthVerificationType type, long timeMillis, long interval, VerificationListener l) {
        super(timeMillis, interval);
        authType = type;
        listener = l;
    }

    public void onTick(long remainTime) {
    }

    public void onFinish() {
        authType.sendPacketId = "";
        listener.onCodeSentReqTimeOut("");
    }
}
