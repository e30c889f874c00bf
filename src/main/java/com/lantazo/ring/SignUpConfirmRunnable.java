/*
 * Reports sign-up failure only if a request is still marked as sent; otherwise it does nothing.
 */
package com.lantazo.ring;

class SignUpConfirmRunnable implements Runnable {
	final PasswordlessSignUpConfirmationActivity activity;
	
	SignUpConfirmRunnable(PasswordlessSignUpConfirmationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		
		if (activity.isRequestSent) {
			activity.onSignUpFailed();
		}
	}
}
