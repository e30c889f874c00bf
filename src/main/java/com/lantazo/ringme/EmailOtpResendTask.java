/*
 * Holds a message for the email resend path and, when run, hands it to the email activity's
 * showError. Both fields are set once in the constructor.
 */
package com.lantazo.ringme;

class EmailOtpResendTask implements Runnable {
    final String message;
    final RingEmailOTPActivity activity;

    EmailOtpResendTask(RingEmailOTPActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // The server message is shown under errorTitle.
        this.activity.showError(this.activity.errorTitle, message);
    }
}
