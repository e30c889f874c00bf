/*
 * On dismiss, sets the fragment's starLevelProgress and starLevelMessage to null, so code that
 * reads them after the dialog closes finds null.
 */
package com.lantazo.live.fragment;

import android.content.DialogInterface;

class DialogDismissResetListener implements DialogInterface.OnDismissListener {

	final LiveStreamingParentFragment owner;
	DialogDismissResetListener(LiveStreamingParentFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		owner.starLevelProgress = null;
		owner.starLevelMessage = null;
	}
}
