/*
 * Applies a country picked in the sign-in chooser to the fragment. The code goes into the auth
 * info and the dial code field, the name into the country label, and the fourth argument into
 * countryShortCode.
 */
package com.lantazo.ringme;

import com.lantazo.ring.CountryUtils;

class SignInCountryChoiceListener implements CountryUtils.CountrySelectListener {

    final SignInCountryClickListener countryClickListener;

    SignInCountryChoiceListener(SignInCountryClickListener countryClickListener) {
        this.countryClickListener = countryClickListener;
    }

    @Override
    public void onCountryCoice(String countryCode, String countryName, String countryShortCode, String imageUrl) {
        // There is no empty check here, so any code, null included, replaces the stored country
        // code.
        countryClickListener.fragment.authInfo.countryCode = countryCode;
        countryClickListener.fragment.dialCodeEditText.setText(countryClickListener.fragment.authInfo.countryCode);
        countryClickListener.fragment.countryNameText.setText(countryName);
        countryClickListener.fragment.countryShortCode = imageUrl;
    }
}
