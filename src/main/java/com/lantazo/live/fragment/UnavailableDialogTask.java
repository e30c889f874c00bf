package com.lantazo.live.fragment;

import com.lantazo.live.R;

import org.json.JSONObject;

class UnavailableDialogTask implements Runnable {
	private final LiveViewerFragment owner;
	private final JSONObject payload;

	UnavailableDialogTask(LiveViewerFragment owner, JSONObject payload) {
		this.owner = owner;
		this.payload = payload;
	}

	@Override
	public void run() {
		// Falls back to the local string when the payload has no "mg" field.
		String message = payload.optString("mg", owner.getResources().getString(R.string.video_not_available));
		owner.showunavailableDialog(3, message);
	}
}
