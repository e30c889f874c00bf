/*
 * Keeps the Next button tied to the phone field: after each edit it reads the field again,
 * trimmed, and dims it to 0.6 and disables it when blank, restoring full opacity and enabling it
 * otherwise.
 */
package com.lantazo.ring;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordLessPhoneWatcher implements TextWatcher {
	final PasswordLessSignInActivity activity;

	PasswordLessPhoneWatcher(PasswordLessSignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if(activity.phoneEditText.getText().toString().trim().equalsIgnoreCase("")) {
			activity.nextButton.setAlpha((float) 0.6);
			activity.nextButton.setEnabled(false);
		} else {
			activity.nextButton.setAlpha((float) 1.0);
			activity.nextButton.setEnabled(true);
		}
	}
}
