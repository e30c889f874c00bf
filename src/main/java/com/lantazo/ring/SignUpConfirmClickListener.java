/*
 * Handles the confirm tap on the sign-up confirmation screen: it drops rapid repeat taps,
 * validates the trimmed name, stores it and swaps the profile layout for the password check
 * layout.
 */
package com.lantazo.ring;

import android.view.View;

import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.utils.CommonUtils;

class SignUpConfirmClickListener implements View.OnClickListener {
	final PasswordlessSignUpConfirmationActivity activity;
	
	SignUpConfirmClickListener(PasswordlessSignUpConfirmationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		// Taps less than 1000 ms apart are dropped; a tap 500 ms after the last one logs and
		// returns without touching lastRequestTime.
		if ((System.currentTimeMillis() - activity.lastRequestTime) < 1000) {
			DebugLog.debugLog("PasswordlessSignUpConfirmationActivity", "done onclick too quick");
			return;
		}
		
		// The time is stamped before validation, so a rejected name also starts a new one-second
		// window.
		activity.lastRequestTime = System.currentTimeMillis();
		
		try {
			
			CommonUtils.hideKeyboardFromWindow(activity, v);
			
			String name = activity.nameEditText.getText().toString().trim();
			
			// An empty name and an invalid name show different alerts, and both return focus to
			// the name field.
			if (name.length() < 1) {
				activity.showMessage(activity.getString(R.string.signup_alert), activity.getString(R.string.signup_name_not_given_error));
				activity.focusEditText(activity.nameEditText);
				return;
			}
			
			if (!CommonUtils.isNameValid(name)) {
				activity.showMessage(activity.getString(R.string.signup_alert), activity.getString(R.string.signup_name_given_error));
				activity.focusEditText(activity.nameEditText);
				return;
			}
			
			activity.signUpData.extraInfo = name;
			
			activity.passwordCheckLayout.setVisibility(View.VISIBLE);
			activity.profileSetupLayout.setVisibility(View.GONE);
		} finally {
			DebugLog.debugLog("PasswordlessSignUpConfirmationActivity", "done onclick finally");
		}
	}
}
