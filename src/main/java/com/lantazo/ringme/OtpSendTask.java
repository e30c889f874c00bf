/*
 * Handles a send-code reply on the phone OTP screen. On a resend it restarts the countdown and
 * shows any non-null message with an empty title. Otherwise it hands the message, dialing code and
 * number to handleResult.
 */
package com.lantazo.ringme;

class OtpSendTask implements Runnable {
    final boolean isResend;
    final String message;
    final String dialingCode;
    final String mobileNumber;
    final RingOTPActivity activity;

    OtpSendTask(RingOTPActivity activity, boolean isResend, String message, String dialingCode, String mobileNumber) {
        this.activity = activity;
        this.isResend = isResend;
        this.message = message;
        this.dialingCode = dialingCode;
        this.mobileNumber = mobileNumber;
    }

    @Override
    public void run() {
        if (isResend) {
            this.activity.startCountdown();
            // Only null is skipped here, so an empty string still reaches showErrorMessage.
            if (message != null) {
                this.activity.showErrorMessage("", message);
            }
        } else {
            this.activity.handleResult(message, dialingCode, mobileNumber);
        }
    }
}
