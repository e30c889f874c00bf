/*
 * Guards the 485 pre-check request; ticks do nothing. On finish it empties sendPacketId so a late
 * reply is ignored, then reports onCodeSentReqTimeOut with an empty message.
 */
package com.lantazo.verification;

import android.os.CountDownTimer;

class FirebaseSendTimer extends CountDownTimer {
    final FirebaseVerificationType owner;
    final VerificationListener listener;

    FirebaseSendTimer(FirebaseVerificationType type, long timeMillis, long interval, VerificationListener l) {
        super(timeMillis, interval);
        owner = type;
        listener = l;
    }

    public void onTick(long remainTime) {
    }

    public void onFinish() {
        owner.sendPacketId = "";
        listener.onCodeSentReqTimeOut("");
    }
}
