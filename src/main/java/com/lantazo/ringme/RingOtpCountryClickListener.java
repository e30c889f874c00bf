/*
 * Opens the country chooser for the OTP screen, bound to its dial code field. The choice goes to
 * RingOtpCountryChoiceListener, which reaches the activity through this listener.
 */
package com.lantazo.ringme;

import android.view.View;

import com.lantazo.ring.CountryUtils;

class RingOtpCountryClickListener implements View.OnClickListener {

    final RingOTPActivity activity;

    RingOtpCountryClickListener(RingOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CountryUtils.chooseCountry("RingOTPActivity", activity, activity.dialCodeEt, null, true, new RingOtpCountryChoiceListener(this));
    }
}
