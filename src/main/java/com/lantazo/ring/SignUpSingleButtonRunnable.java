/*
 * Shows a single OK dialog with the given title and message, and finishOnDismiss decides whether
 * OK also closes the screen.
 */
package com.lantazo.ring;

import android.view.View;

import com.lantazo.utils.DialogHelper;

class SignUpSingleButtonRunnable implements Runnable {
	final PasswordlessSignUpConfirmationActivity activity;
	final boolean finishOnDismiss;
	final String title;
	final String message;
	
	SignUpSingleButtonRunnable(PasswordlessSignUpConfirmationActivity activity, boolean finishOnDismiss, String title, String message) {
		this.activity = activity;
		this.finishOnDismiss = finishOnDismiss;
		this.title = title;
		this.message = message;
	}
	
	@Override
	public void run() {
		final View.OnClickListener action = new SignUpSingleButtonClickListener(SignUpSingleButtonRunnable.this);
		
		// While a dialog reference is stored, a second run is a no-op, so repeated calls do not
		// stack dialogs; the reference is cleared by SignUpSingleButtonClickListener.
		if (activity.dialog == null) {
			activity.dialog = DialogHelper.showDialogWithSingleBtn(activity, title, message, "Ok", action, false);
		}
	}
}
