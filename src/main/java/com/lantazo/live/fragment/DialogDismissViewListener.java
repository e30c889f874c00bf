/*
 * View click handler that dismisses the dialog it was built with, and does nothing when that
 * dialog is null.
 */
package com.lantazo.live.fragment;

import android.app.Dialog;
import android.view.View;

class DialogDismissViewListener implements View.OnClickListener {

	final LiveStreamingParentFragment b;
	final Dialog dialog;
	DialogDismissViewListener(LiveStreamingParentFragment b, Dialog dialog) {
		this.b = b;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
