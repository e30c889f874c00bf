package com.lantazo.verification;

import android.os.CountDownTimer;

class FirebaseVerifyTimer extends CountDownTimer {
    final FirebaseVerificationType owner;
    final VerificationListener listener;

    FirebaseVerifyTimer(FirebaseVerificationType type, long timeMillis, long interval, VerificationListener l) {
        super(timeMillis, interval);
        owner = type;
        listener = l;
    }

    public void onTick(long remainTime) {
    }

    /**
     * Fires 20 seconds after the token check with no reply. Clearing the ID makes a late reply
     * match nothing.
     */
    public void onFinish() {
        owner.verifyPacketId = "";
        listener.onVerifyReqTimeOut("");
    }
}
