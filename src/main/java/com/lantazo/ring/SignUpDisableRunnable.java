/*
 * Disables the confirm and skip buttons, dismisses the progress dialog and clears isRequestSent,
 * so SignUpConfirmRunnable will no longer report a failure.
 */
package com.lantazo.ring;

class SignUpDisableRunnable implements Runnable {
	final PasswordlessSignUpConfirmationActivity activity;
	
	SignUpDisableRunnable(PasswordlessSignUpConfirmationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		
		activity.confirmButton.setEnabled(false);
		activity.skipButton.setEnabled(false);
		
		activity.dismissProgressDialog();
		activity.isRequestSent = false;
	}
}
