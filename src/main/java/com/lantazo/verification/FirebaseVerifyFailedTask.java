package com.lantazo.verification;

class FirebaseVerifyFailedTask implements Runnable {
    final FirebaseVerificationType owner;
    final String message;

    FirebaseVerifyFailedTask(FirebaseVerificationType type, String msg) {
        owner = type;
        message = msg;
    }

    /**
     * Stops the 20-second verify timeout, so it cannot also fire, before reporting the server's
     * message, which may be empty.
     */
    public void run() { 
        owner.verifyTimer.cancel();
        owner.listener.onVerificationFailed(message);
    }
}
