package com.lantazo.ringme;

class SubmitEmailTask implements Runnable {
    final String message;
    final String verificationHash;
    final RingEmailOTPActivity activity;

    SubmitEmailTask(RingEmailOTPActivity activity, String message, String verificationHash) {
        this.activity = activity;
        this.message = message;
        this.verificationHash = verificationHash;
    }

    @Override
    public void run() {
        // Passes the server message, the verification hash, and the activity's current email field.
        this.activity.handleEmailResult(message, verificationHash, this.activity.email);
    }
}
