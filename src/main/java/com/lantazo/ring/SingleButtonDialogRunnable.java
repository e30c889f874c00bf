/*
 * Shows a single OK dialog on the sign-in screen with the given title and message, using
 * DialogDismissListener for its button.
 */
package com.lantazo.ring;

import android.view.View;

import com.lantazo.utils.DialogHelper;

class SingleButtonDialogRunnable implements Runnable {
	final PasswordLessSignInActivity activity;
	final String title;
	final String message;
	
	SingleButtonDialogRunnable(PasswordLessSignInActivity activity, String title, String message) {
		this.activity = activity;
		this.title = title;
		this.message = message;
	}
	
	@Override
	public void run() {
		
		final View.OnClickListener action = new DialogDismissListener(SingleButtonDialogRunnable.this);
		
		// The returned dialog is not stored, so every run shows a new one.
		DialogHelper.showDialogWithSingleBtn(activity, title, message, "OK", action, false);
	}
}
