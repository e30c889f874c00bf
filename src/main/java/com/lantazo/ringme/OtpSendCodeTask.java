/*
 * Restarts the phone OTP countdown. It then shows the message in a dialog with no title, but only
 * if the message is non-null and non-empty.
 */
package com.lantazo.ringme;

class OtpSendCodeTask implements Runnable {
    final String message;
    final RingOTPActivity activity;

    OtpSendCodeTask(RingOTPActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        this.activity.startCountdown();
        if (message != null && message.length() > 0) {
            this.activity.showErrorMessage("", message);
        }
    }
}
