/*
 * OK-button handler that runs the SimpleConfirmListener's ok() and then dismisses the dialog;
 * callback is used without a null check, so it must be set.
 */
package com.lantazo.live.fragment;

import android.content.DialogInterface;

import com.lantazo.live.callback.SimpleConfirmListener;

class LiveDialogOkClickListener implements DialogInterface.OnClickListener {

	final SimpleConfirmListener callback;
	final LiveStreamingParentFragment b;

	LiveDialogOkClickListener(LiveStreamingParentFragment b, SimpleConfirmListener callback) {
		this.b = b;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		callback.ok();
		dialog.dismiss();
	}
}
