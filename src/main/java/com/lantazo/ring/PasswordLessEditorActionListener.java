/*
 * Lets the keyboard's Done action submit the form by clicking the done button; returning true
 * marks it handled, while every other action returns false to keep default handling.
 */
package com.lantazo.ring;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PasswordLessEditorActionListener implements TextView.OnEditorActionListener {
	final PasswordLessSignInActivity activity;
	
	PasswordLessEditorActionListener(PasswordLessSignInActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			activity.doneButton.performClick();
			return true;
		}
		
		return false;
	}
}
