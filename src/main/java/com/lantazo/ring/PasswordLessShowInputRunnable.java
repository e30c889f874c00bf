package com.lantazo.ring;

import android.view.View;

import com.lantazo.live.R;

class PasswordLessShowInputRunnable implements Runnable {
	final PasswordLessSignInActivity activity;
	
	PasswordLessShowInputRunnable(PasswordLessSignInActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Places the phone input one container width to the right, off screen, before it becomes
		// visible.
		activity.phoneInputLayout.setTranslationX(activity.containerLayout.getWidth());
		activity.phoneInputLayout.setVisibility(View.VISIBLE);
		
		activity.titleTextView.setText(activity.getString(R.string.plsa_enter_phone_number));
	}
}
