/*
 * Ends the sign-up confirmation screen with a result: it hides the keyboard, copies the user's
 * getRingID value into the sign-up data, and returns that data as RESULT_OK.
 */
package com.lantazo.ring;

import android.app.Activity;
import android.content.Intent;

import com.lantazo.profile.UserProfile;
import com.lantazo.utils.CommonUtils;

class SignUpResultRunnable implements Runnable {
	final PasswordlessSignUpConfirmationActivity activity;
	final UserProfile user;
	
	SignUpResultRunnable(PasswordlessSignUpConfirmationActivity activity, UserProfile user) {
		this.activity = activity;
		this.user = user;
	}
	
	@Override
	public void run() {
		
		// With no focused view the activity-only overload is used; otherwise the focused view is
		// passed along.
		if (activity.getCurrentFocus() == null) {
			CommonUtils.hideKeyboardFromWindow(activity);
		} else {
			CommonUtils.hideKeyboardFromWindow(activity.getApplicationContext(), activity.getCurrentFocus());
		}
		
		// Appending empty text turns the numeric ID into its decimal string form.
		activity.signUpData.ringId = user.getRingID() + "";
		
		Intent intent = new Intent();
		intent.putExtra("signUpData", activity.signUpData);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
