/*
 * Shows a non-cancelable version-update dialog and carries the login results, the user, item list
 * and fallback user, so that Cancel can still finish the login when the update is optional.
 */
package com.lantazo.ring;

import android.app.AlertDialog;

import com.lantazo.profile.UserProfile;

import java.util.ArrayList;

class VersionUpdateDialogRunnable implements Runnable {
	final PasswordLessSignInActivity activity;
	final String message;
	final UserProfile user;
	/**
	 * items is a raw ArrayList passed through unchanged to handleLoginSuccess.
	 */
	final ArrayList items;
	final UserProfile fallbackUser;
	
	VersionUpdateDialogRunnable(PasswordLessSignInActivity activity, String message, UserProfile user, ArrayList items, UserProfile fallbackUser) {
		this.activity = activity;
		this.message = message;
		this.user = user;
		this.items = items;
		this.fallbackUser = fallbackUser;
	}
	
	@Override
	public void run() {
		
		AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
		builder1.setTitle("ringID new Version Available!");
		builder1.setMessage(message)
			.setCancelable(false)
			.setPositiveButton("Download", new VersionUpdateDownloadListener(VersionUpdateDialogRunnable.this))
			.setNegativeButton("Cancel", new VersionUpdateCancelListener(VersionUpdateDialogRunnable.this));
		// show() both creates and displays the dialog; no reference to it is kept.
		builder1.show();
	}
}
