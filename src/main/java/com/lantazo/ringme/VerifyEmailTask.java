package com.lantazo.ringme;

class VerifyEmailTask implements Runnable {
    final String message;
    final RingEmailOTPActivity activity;

    VerifyEmailTask(RingEmailOTPActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // The countdown always restarts; a dialog appears only for a non-empty message.
        activity.startResendCountdown();
        if (message != null && message.length() > 0) {
            activity.showError("", message);
        }
    }
}
