package com.lantazo.ringme;

import android.view.View;

class OtpRetryClickListener implements View.OnClickListener {
    final String dialingCode;
    final String mobileNumber;
    final RingOTPActivity activity;

    OtpRetryClickListener(RingOTPActivity activity, String dialingCode, String mobileNumber) {
        this.activity = activity;
        this.dialingCode = dialingCode;
        this.mobileNumber = mobileNumber;
    }

    @Override
    public void onClick(View v) {
        // The user confirmed the number: send the code request for it, then clear the stored
        // confirm dialog reference.
        this.activity.sendVerification(dialingCode, mobileNumber);
        this.activity.confirmDialog = null;
    }
}
