/*
 * OK button handler for the sign-up alert; it dismisses the dialog stored on the activity rather
 * than the one passed in.
 */
package com.lantazo.ring;

import android.content.DialogInterface;

class SignUpDialogDismissListener implements DialogInterface.OnClickListener {
	final SignUpDialogRunnable parent;
	
	SignUpDialogDismissListener(SignUpDialogRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.alertDialog.dismiss();
	}
}
