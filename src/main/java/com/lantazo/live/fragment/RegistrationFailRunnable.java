/*
 * Shows the unavailable dialog with 2 when stream details report failure. The message is the
 * response's "mg" field, or registration_fail_msg when that field is missing.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.R;

class RegistrationFailRunnable implements Runnable {
	final StreamDetailsRunnable owner;
	
	RegistrationFailRunnable(StreamDetailsRunnable owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		String message = owner.details.optString("mg", owner.fragment.getResources().getString(R.string.registration_fail_msg));
		owner.fragment.showunavailableDialog(2, message);
	}
}
