package com.lantazo.ringme;

class OtpFailureTask implements Runnable {
    final int code;
    final boolean isFailed;
    final String message;
    final RingOTPActivity activity;

    OtpFailureTask(RingOTPActivity activity, boolean isFailed, int code, String message) {
        this.activity = activity;
        this.isFailed = isFailed;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        // Only a failed attempt with code 17 passes true; every other case passes false.
        if (isFailed && code == 17) {
            this.activity.showMessage("", message, true);
        } else {
            this.activity.showMessage("", message, false);
        }
    }
}
