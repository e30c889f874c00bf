/*
 * Builds and shows a cancelable alert with the given title and message and a single OK button.
 */
package com.lantazo.ring;

import android.app.AlertDialog;

import com.lantazo.live.R;

class SignUpDialogRunnable implements Runnable {
	final PasswordlessSignUpConfirmationActivity activity;
	final String title;
	final String message;
	
	SignUpDialogRunnable(PasswordlessSignUpConfirmationActivity activity, String title, String message) {
		this.activity = activity;
		this.title = title;
		this.message = message;
	}
	
	@Override
	public void run() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(message)
			.setCancelable(true)
			.setPositiveButton(activity.getString(R.string.signup_ok), new SignUpDialogDismissListener(SignUpDialogRunnable.this));
		// The dialog is kept on the activity so SignUpDialogDismissListener can dismiss it; each
		// run replaces the stored reference.
		activity.alertDialog = builder.create();
		activity.alertDialog.show();
	}
}
