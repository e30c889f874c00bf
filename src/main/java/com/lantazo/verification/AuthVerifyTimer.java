/*
 * Verify-request timeout whose ticks do nothing. When it fires it clears verifyPacketId, so a
 * later reply is dropped, and reports onVerifyReqTimeOut with an empty message.
 */
package com.lantazo.verification;

import android.os.CountDownTimer;

class AuthVerifyTimer extends CountDownTimer {
    final AuthVerificationType authType;
    final VerificationListener listener;

    AuthVerifyTimer(AuthVerificationType type, long timeMillis, long interval, VerificationListener l) {
        super(timeMillis, interval);
        authType = type;
        listener = l;
    }

    public void onTick(long remainTime) {
    }

    public void onFinish() {
        authType.verifyPacketId = "";
        listener.onVerifyReqTimeOut("");
    }
}
