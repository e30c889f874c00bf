/*
 * Opens the country chooser on the sign-in fragment's host activity, bound to the dial code field,
 * and sends the result to SignInCountryChoiceListener.
 */
package com.lantazo.ringme;

import android.view.View;

import com.lantazo.ring.CountryUtils;

class SignInCountryClickListener implements View.OnClickListener {

    final SignInFragment fragment;

    SignInCountryClickListener(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CountryUtils.chooseCountry("SignInFragment", fragment.getActivity(), fragment.dialCodeEditText, null, true, new SignInCountryChoiceListener(this));
    }
}
