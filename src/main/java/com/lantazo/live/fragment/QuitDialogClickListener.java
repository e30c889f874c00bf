/*
 * Quit-dialog handler that ignores which button was pressed. A broadcaster quits broadcasting. A
 * viewer quits viewing, then LiveStreamingHelper is destroyed with 4. Unlike QuitClickListener, it
 * leaves mediaState unchanged.
 */
package com.lantazo.live.fragment;

import android.content.DialogInterface;

import com.lantazo.live.model.LiveStreamingHelper;

class QuitDialogClickListener implements DialogInterface.OnClickListener {
	final boolean broadcasting;
	final LiveStreamingParentFragment fragment;
	
	QuitDialogClickListener(LiveStreamingParentFragment fragment, boolean broadcasting) {
		this.fragment = fragment;
		this.broadcasting = broadcasting;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (this.broadcasting) {
			fragment.quiitBroadcasting();
		} else {
			fragment.quitViewing();
			LiveStreamingHelper.getInstance().destroy(4);
		}
	}
}
