/*
 * UI-thread step for a failed 485 pre-check reply: stops the send timeout and forwards the message
 * to onCodeSendFailed.
 */
package com.lantazo.verification;

class FirebaseSendFailedTask implements Runnable {
    final FirebaseVerificationType owner;
    final String message;

    FirebaseSendFailedTask(FirebaseVerificationType type, String msg) {
        owner = type;
        message = msg;
    }

    public void run() { 
        owner.sendTimer.cancel();
        owner.listener.onCodeSendFailed(message);
    }
}
