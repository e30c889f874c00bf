/*
 * Clears the busy state on the sign-in screen and then shows the server's message for the given
 * error code.
 */
package com.lantazo.ring;

import android.view.View;
import android.view.WindowManager;

class PasswordLessErrorDisplayRunnable implements Runnable {
	final PasswordLessSignInActivity activity;
	final int code;
	
	PasswordLessErrorDisplayRunnable(PasswordLessSignInActivity activity, int code) {
		this.activity = activity;
		this.code = code;
	}
	
	@Override
	public void run() {
		
		// Clearing FLAG_NOT_TOUCHABLE restores touch input and hiding both layers removes the busy
		// overlay; this runs only while the background layout is visible.
		if (activity.hiddenBgLayout.getVisibility() == View.VISIBLE) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			activity.hiddenBgLayout.setVisibility(View.GONE);
			activity.centerProgressBar.setVisibility(View.GONE);
		}
		
		// Codes 24 and 49 show no message
		if (code != 24 && code != 49) {
			// The title is left empty and the text comes from the activity's serverMessage field,
			// not from the code.
			activity.showMessage("", activity.serverMessage);
		}
	}
}
