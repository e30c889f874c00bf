/*
 * Readies the second page for phone entry: it is shifted one main-layout width to the right, made
 * visible, and the title asks for a phone number.
 */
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
		activity.page2Layout.setTranslationX(activity.mainLayout.getWidth());
		activity.page2Layout.setVisibility(View.VISIBLE);
		
		activity.titleText.setText(activity.getString(R.string.plsa_enter_phone_number));
	}
}
