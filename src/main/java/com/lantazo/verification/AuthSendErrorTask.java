/*
 * Failure step for an unsuccessful 1100 reply to a send request: stops the send timeout, then
 * passes the server message to onCodeSendFailed.
 */
package com.lantazo.verification;

class AuthSendErrorTask implements Runnable {
    final AuthVerificationType authType;
    final String message;

    AuthSendErrorTask(AuthVerificationType type, String msg) {
        authType = type;
        message = msg;
    }

    public void run() { 
        authType.sendTimer.cancel();
        authType.listener.onCodeSendFailed(message);
    }
}
