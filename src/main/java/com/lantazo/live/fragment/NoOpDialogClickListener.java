/*
 * Dialog click listener whose onClick does nothing. This class never reads the fragment it holds.
 */
package com.lantazo.live.fragment;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
	final LiveStreamingParentFragment fragment;
	
	NoOpDialogClickListener(LiveStreamingParentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
