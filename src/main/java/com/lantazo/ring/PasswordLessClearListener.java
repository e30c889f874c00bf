/*
 * On click, clears the sign-in activity's dialog reference; it does not dismiss the dialog itself.
 */
package com.lantazo.ring;

import android.view.View;

class PasswordLessClearListener implements View.OnClickListener {
	final PasswordLessSignInActivity activity;
	
	PasswordLessClearListener(PasswordLessSignInActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.dialog = null;
	}
}
