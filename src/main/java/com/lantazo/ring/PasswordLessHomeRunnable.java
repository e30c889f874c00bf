/*
 * Opens the home screen from sign-in only when UserHelper reports a non-empty user identity; with
 * none nothing happens, any exception is logged and swallowed, and the sign-in activity is not
 * finished here.
 */
package com.lantazo.ring;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.log.DebugLog;
import com.lantazo.ringme.HomeActivity;

class PasswordLessHomeRunnable implements Runnable {
	final PasswordLessSignInActivity activity;
	
	PasswordLessHomeRunnable(PasswordLessSignInActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			String userIdentity = UserHelper.getUserIdentity();
			
			if (userIdentity != null && userIdentity.length() > 0) {
				HomeActivity.startHomeActivity(activity);
			}
		} catch (Exception e) {
			DebugLog.printStackTrace("PasswordLessSignInActivity", e);
		}
	}
}
