/*
 * Checks the email activity when run. It shows the network error only if waitingResponse is still
 * set, and otherwise does nothing.
 */
package com.lantazo.ringme;

class EmailOtpVerifyCheckTask implements Runnable {
    final RingEmailOTPActivity activity;

    EmailOtpVerifyCheckTask(RingEmailOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.waitingResponse) {
            this.activity.showNetworkError();
        }
    }
}
