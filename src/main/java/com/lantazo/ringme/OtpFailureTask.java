package com.lantazo.ringme;

class OtpFailureTask implements Runnable {
    final int code;
    final boolean pending;
    final String message;
    final RingOTPActivity activity;

    OtpFailureTask(RingOTPActivity activity, boolean pending, int code, String message) {
        this.activity = activity;
        this.pending = pending;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        // Only a pending request with code 17 passes true; every other case passes false.
        if (pending && code == 17) {
            this.activity.showMessage("", message, true);
        } else {
            this.activity.showMessage("", message, false);
        }
    }
}
