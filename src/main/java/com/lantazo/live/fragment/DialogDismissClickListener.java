/*
 * Button handler that only dismisses the dialog; onClick never reads the stored owner.
 */
package com.lantazo.live.fragment;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener {

	final LiveStreamingParentFragment owner;
	DialogDismissClickListener(LiveStreamingParentFragment owner){this.owner = owner;}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
