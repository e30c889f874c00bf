/*
 * Click handler that closes the URL-loading activity it was built with, whichever view was
 * clicked.
 */
package com.lantazo.ring;

import android.view.View;

class LoadUrlClickListener implements View.OnClickListener {
	final LoadUrlNormalActivity activity;
	
	LoadUrlClickListener(LoadUrlNormalActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
