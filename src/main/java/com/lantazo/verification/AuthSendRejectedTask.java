/*
 * Failure step for an unsuccessful action 100 reply to a send request: stops the send timeout,
 * then passes the server message to onCodeSendFailed.
 */
package com.lantazo.verification;

class AuthSendRejectedTask implements Runnable {
    final AuthVerificationType authType;
    final String message;

    AuthSendRejectedTask(AuthVerificationType type, String msg) {
        authType = type;
        message = msg;
    }

    public void run() {
        authType.sendTimer.cancel();
        authType.listener.onCodeSendFailed(message);
    }
}
