/*
 * Sets noticeShown to false on the owning task's fragment when the notice dialog is cancelled.
 */
package com.lantazo.live.fragment;

import android.content.DialogInterface;

class DialogCancelFlagListener implements DialogInterface.OnCancelListener {

	final ShowNoticeDialogTask owner;
	DialogCancelFlagListener(ShowNoticeDialogTask owner){
		this.owner = owner;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		owner.fragment.noticeShown = false;
	}
}
