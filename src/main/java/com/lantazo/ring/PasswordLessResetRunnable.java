/*
 * Hides the sign-in progress with hideProgress(true) and then clears requestInProgress, so
 * PasswordLessErrorRunnable ignores later network errors.
 */
package com.lantazo.ring;

class PasswordLessResetRunnable implements Runnable {
	final PasswordLessSignInActivity activity;
	
	PasswordLessResetRunnable(PasswordLessSignInActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.hideProgress(true);
		
		activity.requestInProgress = false;
	}
}
