/*
 * Failure step for an unsuccessful 1100 verification reply: cancels the verify timeout, then
 * passes the server message to onVerificationFailed.
 */
package com.lantazo.verification;

class AuthVerifyErrorTask implements Runnable {
    final AuthVerificationType authType;
    final String message;

    AuthVerifyErrorTask(AuthVerificationType type, String msg) {
        authType = type;
        message = msg;
    }

    public void run() {
        authType.verifyTimer.cancel();
        authType.listener.onVerificationFailed(message);
    }
}
