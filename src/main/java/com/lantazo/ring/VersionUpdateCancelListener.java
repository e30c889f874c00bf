/*
 * Cancel handler for the version-update dialog: a mandatory update closes the sign-in screen,
 * otherwise login continues with the carried data when the user's getRingID value is positive.
 */
package com.lantazo.ring;

import android.content.DialogInterface;
import android.widget.Toast;

class VersionUpdateCancelListener implements DialogInterface.OnClickListener {
	final VersionUpdateDialogRunnable parent;
	
	VersionUpdateCancelListener(VersionUpdateDialogRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		
		if (parent.activity.downloadMandatory) {
			dialog.cancel();
			parent.activity.finish();
		} else {
			
			if (parent.user.getRingID() > 0) {
				parent.activity.handleLoginSuccess(parent.user, parent.items, parent.fallbackUser, "PasswordLessSignInActivity>>showVersionUpdateSucsTrue");
			} else {
				// A zero or negative ID only shows a retry toast and leaves the sign-in screen
				// open.
				Toast.makeText(App.getContext(), "User Id problem.Please try again", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
