package com.lantazo.live.fragment;

import android.view.View;

class HideOnClickListener implements View.OnClickListener {
	final LiveStreamingParentFragment fragment;
	
	HideOnClickListener(LiveStreamingParentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// Dialog mode is cleared before the overlay hides, so no dialog stays marked active.
		fragment.dialogMode = 0;
		fragment.overlayView.setVisibility(View.GONE);
	}
}
