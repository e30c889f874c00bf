/*
 * Sets the fragment's inviteDialog to null when the dialog this listener is attached to is
 * dismissed.
 */
package com.lantazo.live.fragment;

import android.content.DialogInterface;

class PopupDismissListener implements DialogInterface.OnDismissListener {
	final LiveStreamingParentFragment owner;
	PopupDismissListener(LiveStreamingParentFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		owner.inviteDialog = null;
	}
}
