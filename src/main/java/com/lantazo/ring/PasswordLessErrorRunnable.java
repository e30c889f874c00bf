/*
 * Handles a network failure during sign-in only while a request is in progress: it shows a
 * check-network error if the overlay is visible, then calls onNetworkUnavailable.
 */
package com.lantazo.ring;

import android.view.View;

import com.lantazo.live.R;

class PasswordLessErrorRunnable implements Runnable {
	final PasswordLessSignInActivity activity;
	
	PasswordLessErrorRunnable(PasswordLessSignInActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (activity.requestInProgress) {
			
			if (activity.hiddenBgLayout.getVisibility() == View.VISIBLE) {
				activity.showMessage(activity.getString(R.string.error), activity.getString(R.string.check_network_and_retry_later));
			}
			
			activity.onNetworkUnavailable();
		}
	}
}
