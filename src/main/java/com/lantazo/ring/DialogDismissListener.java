/*
 * Button handler for the sign-in screen's single-button dialog; it closes the screen only while
 * the hidden background layout is visible.
 */
package com.lantazo.ring;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final SingleButtonDialogRunnable parent;
	
	DialogDismissListener(SingleButtonDialogRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		
		if (parent.activity.hiddenBgLayout.getVisibility() == View.VISIBLE) {
			parent.activity.finish();
		}
	}
}
