package com.lantazo.ringme;

class VerifyEmailTask implements Runnable {
    final String email;
    final RingEmailOTPActivity activity;

    VerifyEmailTask(RingEmailOTPActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void run() {
        // The countdown always restarts; a dialog appears only for non-empty text.
        activity.startResendCountdown();
        if (email != null && email.length() > 0) {
            activity.showError("", email);
        }
    }
}
