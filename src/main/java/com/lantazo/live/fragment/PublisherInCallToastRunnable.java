/*
 * Hides the outgoing-call layout if it is visible, then shows a long toast with the
 * publisher_in_call string. The toast uses viewer.activity as its context.
 */
package com.lantazo.live.fragment;

import android.view.View;
import android.widget.Toast;

import com.lantazo.live.R;

class PublisherInCallToastRunnable implements Runnable {
	final LiveViewerFragment viewer;
	
	PublisherInCallToastRunnable(LiveViewerFragment viewer) {
		this.viewer = viewer;
	}
	
	@Override
	public void run() {
		if (viewer.outgoingLayoutContainer.getVisibility() == View.VISIBLE) {
			viewer.outgoingLayoutContainer.setVisibility(View.GONE);
		}
		Toast.makeText(viewer.activity, viewer.getResources().getString(R.string.publisher_in_call), Toast.LENGTH_LONG).show();
	}
}
