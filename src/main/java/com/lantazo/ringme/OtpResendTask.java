package com.lantazo.ringme;

class OtpResendTask implements Runnable {
    final String code;
    final RingOTPActivity activity;

    OtpResendTask(RingOTPActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        // Shows the code text under the activity's dialog title.
        this.activity.showErrorMessage(this.activity.dialogTitle, code);
    }
}
