/*
 * Hides the viewer's dialogHolderLayout when the ClickListener callback fires. It changes no other
 * state.
 */
package com.lantazo.live.fragment;

import android.view.View;

import com.lantazo.live.listener.ClickListener;

class HideOverlayCallback implements ClickListener {
	final LiveViewerFragment viewer;
	
	HideOverlayCallback(LiveViewerFragment viewer) {
		this.viewer = viewer;
	}
	
	@Override
	public void onClick() {
		viewer.dialogHolderLayout.setVisibility(View.GONE);
	}
}
