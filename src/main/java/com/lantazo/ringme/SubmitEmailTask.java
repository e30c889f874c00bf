package com.lantazo.ringme;

class SubmitEmailTask implements Runnable {
    final String email;
    final String otpCode;
    final RingEmailOTPActivity activity;

    SubmitEmailTask(RingEmailOTPActivity activity, String email, String otpCode) {
        this.activity = activity;
        this.email = email;
        this.otpCode = otpCode;
    }

    @Override
    public void run() {
        // Passes the captured email, the code, and the activity's current email field.
        this.activity.handleEmailResult(email, otpCode, this.activity.email);
    }
}
