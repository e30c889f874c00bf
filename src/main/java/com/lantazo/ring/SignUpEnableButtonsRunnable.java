/*
 * Re-enables the confirm and skip buttons on the sign-up confirmation screen; the progress dialog
 * and request flag are left as they are.
 */
package com.lantazo.ring;

class SignUpEnableButtonsRunnable implements Runnable {
	final PasswordlessSignUpConfirmationActivity activity;
	
	SignUpEnableButtonsRunnable(PasswordlessSignUpConfirmationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.confirmButton.setEnabled(true);
		activity.skipButton.setEnabled(true);
	}
}
