/*
 * Runnable whose only step is to finish the password-less sign-in activity it was given.
 */
package com.lantazo.ring;

class PasswordLessFinishRunnable implements Runnable {
	final PasswordLessSignInActivity activity;
	
	PasswordLessFinishRunnable(PasswordLessSignInActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.finish();
	}
}
