/*
 * UI-thread step after a successful action 100 code-send reply: stops the send timeout, starts the
 * resend countdown, then gives the listener the reply's SMS prefix, message and verify flag.
 */
package com.lantazo.verification;

class AuthCodeSentTask implements Runnable {
    final AuthVerificationType authType;
    final String smsPrefix, message;
    final boolean canVerify;

    AuthCodeSentTask(AuthVerificationType type, String prefix, String msg, boolean canVerify) {
        authType = type;
        smsPrefix = prefix;
        message = msg;
        this.canVerify = canVerify;
    }

    public void run() { 
        authType.sendTimer.cancel();
        authType.resendTimer.start();
        authType.listener.onCodeSent(smsPrefix, message, canVerify);
    }
}
