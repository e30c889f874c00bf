/*
 * When run, clears the activity's verifying flag and hides its progress indicator.
 */
package com.lantazo.ringme;

class OtpRetryTask implements Runnable {
    final RingOTPActivity activity;

    OtpRetryTask(RingOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.verifying = false;
        this.activity.hideProgress();
    }
}
