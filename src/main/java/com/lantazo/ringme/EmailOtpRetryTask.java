package com.lantazo.ringme;

class EmailOtpRetryTask implements Runnable {
    final String email;
    final RingEmailOTPActivity activity;

    EmailOtpRetryTask(RingEmailOTPActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void run() {
        // The stored email string is shown as the message under errorTitle.
        this.activity.showError(this.activity.errorTitle, email);
    }
}
