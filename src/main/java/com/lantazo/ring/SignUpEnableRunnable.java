/*
 * Turns the confirm and skip buttons back on; its body matches SignUpEnableButtonsRunnable line
 * for line.
 */
package com.lantazo.ring;

class SignUpEnableRunnable implements Runnable {
	final PasswordlessSignUpConfirmationActivity activity;
	
	SignUpEnableRunnable(PasswordlessSignUpConfirmationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		
		activity.confirmButton.setEnabled(true);
		activity.skipButton.setEnabled(true);
	}
}
