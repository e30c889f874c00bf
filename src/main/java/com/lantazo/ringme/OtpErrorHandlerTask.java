/*
 * Sends a phone OTP error to showMessage, passing true as the third argument only for a resend
 * whose errorCode is 39 or 17. For code 39 it first clears the saved OTP-verified mobile, user id
 * and verified mobile by writing empty strings.
 */
package com.lantazo.ringme;

import com.lantazo.wallet.WalletUtils;

class OtpErrorHandlerTask implements Runnable {
    final int errorCode;
    final boolean isResend;
    final String message;
    final RingOTPActivity activity;

    OtpErrorHandlerTask(RingOTPActivity activity, boolean isResend, int errorCode, String message) {
        this.activity = activity;
        this.isResend = isResend;
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public void run() {
        // For example, isResend false with code 39 takes the else branch, so nothing is cleared
        // and false is passed.
        if (isResend && (errorCode == 39 || errorCode == 17)) {
            if (errorCode == 39) {
                WalletUtils.saveOTPVerifiedMobile("");
                WalletUtils.saveOTPVerifiedUserId("");
                WalletUtils.saveVerifiedMobile("");
            }
            this.activity.showMessage("", message, true);
        } else {
            this.activity.showMessage("", message, false);
        }
    }
}
