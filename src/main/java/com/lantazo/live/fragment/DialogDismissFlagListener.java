/*
 * Sets noticeShown to false on the owning task's fragment whenever the dialog is dismissed,
 * whatever the cause.
 */
package com.lantazo.live.fragment;

import android.content.DialogInterface;

class DialogDismissFlagListener implements DialogInterface.OnDismissListener {

	final ShowNoticeDialogTask owner;
	DialogDismissFlagListener(ShowNoticeDialogTask owner){
		this.owner = owner;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.fragment.noticeShown = false;
	}
}
