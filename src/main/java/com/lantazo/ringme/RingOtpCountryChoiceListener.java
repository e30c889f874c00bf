/*
 * Receives the country picked in the OTP screen's chooser and writes its name, and its dial code
 * if present, back to the activity.
 */
package com.lantazo.ringme;

import com.lantazo.ring.CountryUtils;

class RingOtpCountryChoiceListener implements CountryUtils.CountrySelectListener {

    final RingOtpCountryClickListener countryClickListener;

    RingOtpCountryChoiceListener(RingOtpCountryClickListener countryClickListener) {
        this.countryClickListener = countryClickListener;
    }

    @Override
    public void onCountryCoice(String countryCode, String countryName, String shortCode, String icon180) {
        countryClickListener.activity.countryNameTv.setText(countryName);
        // A null or empty code updates only the country name. Otherwise the send buttons are
        // refreshed before the new code reaches the dial code field.
        if (countryCode != null && countryCode.length() > 0) {
            countryClickListener.activity.updateSendButtons();
            countryClickListener.activity.dialCodeEt.setText(countryCode);
        }
    }
}
