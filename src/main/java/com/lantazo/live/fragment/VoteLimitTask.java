/*
 * Toasts the payload's mg text, or the vote-limit string when mg is absent.
 */
package com.lantazo.live.fragment;

import com.lantazo.image.ToastUtils;
import com.lantazo.live.R;

import org.json.JSONObject;

class VoteLimitTask implements Runnable {
	private final LiveViewerFragment owner;
	private final JSONObject payload;

	VoteLimitTask(LiveViewerFragment owner, JSONObject payload) {
		this.owner = owner;
		this.payload = payload;
	}

	@Override
	public void run() {
		// An mg that is present but empty gives an empty toast, because the fallback applies only
		// to a missing or null key.
		String message = payload.optString("mg", owner.getResources().getString(R.string.vote_limit_msg));
		ToastUtils.show(owner.activity, message);
	}
}
