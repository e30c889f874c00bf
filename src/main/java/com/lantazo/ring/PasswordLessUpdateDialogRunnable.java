/*
 * Shows a version-update dialog with the given message, offering Download and Cancel; Cancel
 * closes the sign-in screen through UpdateDialogCancelListener.
 */
package com.lantazo.ring;

import android.app.AlertDialog;

import com.lantazo.live.R;

class PasswordLessUpdateDialogRunnable implements Runnable {
	final PasswordLessSignInActivity activity;
	final String message;
	
	PasswordLessUpdateDialogRunnable(PasswordLessSignInActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}
	
	@Override
	public void run() {
		
		AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
		builder1.setTitle(activity.getResources().getString(R.string.versionUpdateTitle));
		// setCancelable(false) stops back presses and outside taps from dismissing it, so one of
		// the two buttons must be chosen.
		builder1.setMessage(message)
			.setCancelable(false)
			.setPositiveButton("Download", new UpdateDialogDownloadListener(PasswordLessUpdateDialogRunnable.this))
			.setNegativeButton("Cancel", new UpdateDialogCancelListener(PasswordLessUpdateDialogRunnable.this));
		builder1.show();
	}
}
