/*
 * When run while the OTP activity's verifying flag is still set, shows its network error;
 * otherwise it does nothing.
 */
package com.lantazo.ringme;

class RingOtpAutoSubmitRunnable implements Runnable {

    final RingOTPActivity activity;

    RingOtpAutoSubmitRunnable(RingOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.verifying) {
            activity.showNetworkError();
        }
    }
}
