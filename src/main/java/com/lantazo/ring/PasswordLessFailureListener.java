/*
 * Failure handler for a Play services task on the sign-in screen; it only logs the exception's
 * stack trace under the activity's tag, with no change to the screen.
 */
package com.lantazo.ring;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.lantazo.log.DebugLog;

class PasswordLessFailureListener implements OnFailureListener {
	final PasswordLessSignInActivity activity;
	
	PasswordLessFailureListener(PasswordLessSignInActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(@NonNull Exception e) {
		DebugLog.printStackTrace("PasswordLessSignInActivity", e);
	}
}
