package com.lantazo.ringme;

class OtpCodeResendTask implements Runnable {
    final String message;
    final RingOTPActivity activity;

    OtpCodeResendTask(RingOTPActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // Shows the server message under the activity's dialog title.
        this.activity.showErrorMessage(this.activity.dialogTitle, message);
    }
}
