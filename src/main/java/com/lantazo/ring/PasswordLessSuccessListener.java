/*
 * Success callback of a Play services task that returns no value; on success the sign-in activity
 * registers its SMS receiver.
 */
package com.lantazo.ring;

import com.google.android.gms.tasks.OnSuccessListener;

class PasswordLessSuccessListener implements OnSuccessListener<Void> {
	final PasswordLessSignInActivity activity;
	
	PasswordLessSuccessListener(PasswordLessSignInActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Void aVoid) {
		activity.registerSmsReceiver();
	}
}
