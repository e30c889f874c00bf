/*
 * Click listener for the OTP activity that does nothing; attaching it makes a view clickable with
 * no action.
 */
package com.lantazo.ringme;

import android.view.View;

class RingOtpEmptyClickListener implements View.OnClickListener {

    final RingOTPActivity activity;

    RingOtpEmptyClickListener(RingOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
