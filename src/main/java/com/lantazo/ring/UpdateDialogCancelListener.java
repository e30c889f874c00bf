/*
 * Cancel handler for the sign-in version-update dialog: it cancels the dialog and then finishes
 * the sign-in activity.
 */
package com.lantazo.ring;

import android.content.DialogInterface;

class UpdateDialogCancelListener implements DialogInterface.OnClickListener {
	final PasswordLessUpdateDialogRunnable parent;
	
	UpdateDialogCancelListener(PasswordLessUpdateDialogRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		parent.activity.finish();
	}
}
