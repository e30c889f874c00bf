/*
 * Failure step for an unsuccessful action 100 verification reply: cancels the verify timeout, then
 * passes the server message to onVerificationFailed.
 */
package com.lantazo.verification;

class AuthVerifyRejectedTask implements Runnable {
    final AuthVerificationType authType;
    final String message;

    AuthVerifyRejectedTask(AuthVerificationType type, String msg) {
        authType = type;
        message = msg;
    }

    public void run() {
        authType.verifyTimer.cancel();
        authType.listener.onVerificationFailed(message);
    }
}
