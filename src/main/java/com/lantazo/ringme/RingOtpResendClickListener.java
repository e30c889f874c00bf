/*
 * Handles the resend click by switching the OTP activity to page 1 through showPage.
 */
package com.lantazo.ringme;

import android.view.View;

class RingOtpResendClickListener implements View.OnClickListener {

    final RingOTPActivity activity;

    RingOtpResendClickListener(RingOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPage(1);
    }
}
