/*
 * OK handler for the single-button sign-up dialog: dismisses it if showing, clears the reference
 * so SignUpSingleButtonRunnable can show another, and finishes the screen when finishOnDismiss is
 * set.
 */
package com.lantazo.ring;

import android.view.View;

class SignUpSingleButtonClickListener implements View.OnClickListener {
	final SignUpSingleButtonRunnable parent;
	
	SignUpSingleButtonClickListener(SignUpSingleButtonRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		
		if (parent.activity.dialog != null && parent.activity.dialog.isShowing()) {
			parent.activity.dialog.dismiss();
		}
		
		parent.activity.dialog = null;
		
		if (parent.finishOnDismiss) {
			parent.activity.finish();
		}
	}
}
