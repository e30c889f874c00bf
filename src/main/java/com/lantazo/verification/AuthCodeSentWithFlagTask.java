/*
 * UI-thread step after a successful action 1100 code-send reply, doing the same as the action 100
 * path: cancel the send timeout, start the resend countdown and report the code as sent.
 */
package com.lantazo.verification;

class AuthCodeSentWithFlagTask implements Runnable {
    final AuthVerificationType authType;
    final String smsPrefix, message;
    final boolean canVerify;

    AuthCodeSentWithFlagTask(AuthVerificationType type, String prefix, String msg, boolean flag) {
        authType = type;
        smsPrefix = prefix;
        message = msg;
        canVerify = flag;
    }

    public void run() { 
        authType.sendTimer.cancel();
        authType.resendTimer.start();
        authType.listener.onCodeSent(smsPrefix, message, canVerify);
    }
}
