/*
 * When run, shows the OTP screen's network error if the activity is still marked as verifying;
 * otherwise it does nothing.
 */
package com.lantazo.ringme;

class RingOtpAutoSubmitRetryRunnable implements Runnable {

    final RingOTPActivity activity;

    RingOtpAutoSubmitRetryRunnable(RingOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.verifying) {
            activity.showNetworkError();
        }
    }
}
