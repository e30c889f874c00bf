/*
 * Opens the country chooser for the password-less sign-in screen, tied to its dialing code field;
 * the chosen country is handed to a CountryChoiceListener.
 */
package com.lantazo.ring;

import android.view.View;

class CountryPickClickListener implements View.OnClickListener {
	final PasswordLessSignInActivity activity;
	
	CountryPickClickListener(PasswordLessSignInActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		CountryUtils.chooseCountry("PasswordLessSignInActivity", activity, activity.dialingCodeEditText, null, true, new CountryChoiceListener(CountryPickClickListener.this));
	}
}
