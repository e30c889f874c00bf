package com.lantazo.live.fragment;

import android.view.View;

class HideOnClickListener implements View.OnClickListener {
	final LiveStreamingParentFragment fragment;
	
	HideOnClickListener(LiveStreamingParentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// The no-data counter is reset before the panel hides, so the count starts over.
		fragment.mediaState = 0;
		fragment.noDataDialogHolder.setVisibility(View.GONE);
	}
}
