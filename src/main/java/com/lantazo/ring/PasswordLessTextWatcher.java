/*
 * Enables the Done button only while both the phone and the code fields hold non-blank text after
 * trimming; if either is blank the button is dimmed to 0.6 alpha and disabled.
 */
package com.lantazo.ring;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordLessTextWatcher implements TextWatcher {
	final PasswordLessSignInActivity activity;
	
	PasswordLessTextWatcher(PasswordLessSignInActivity activity) {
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
		
		// Both fields are read on every change and the edited text s is ignored, so the same
		// watcher can serve either field.
		if (activity.phoneEditText.getText().toString().trim().equalsIgnoreCase("") || activity.codeEditText.getText().toString().trim().equalsIgnoreCase("")) {
			activity.doneButton.setAlpha((float) 0.6);
			activity.doneButton.setEnabled(false);
		} else {
			activity.doneButton.setAlpha((float) 1.0);
			activity.doneButton.setEnabled(true);
		}
	}
}
