/*
 * Applies a balance update from a JSON payload to the fragment; both steps below are skipped
 * unless the fragment's replayActive flag is set.
 */
package com.lantazo.live.fragment;

import android.text.TextUtils;

import com.lantazo.image.ToastUtils;
import com.lantazo.live.model.LiveStreamingHelper;

import org.json.JSONObject;

class BalanceUpdateTask implements Runnable {
	private final LiveViewerFragment owner;
	private final JSONObject payload;

	BalanceUpdateTask(LiveViewerFragment owner, JSONObject payload) {
		this.owner = owner;
		this.payload = payload;
	}

	@Override
	public void run() {
		// A null or empty message skips only the toast; the balance step still runs.
		if (!TextUtils.isEmpty(owner.message) && owner.replayActive) {
			ToastUtils.show(owner.activity, owner.message);
		}
		if (owner.replayActive && payload.has("curBlnc")) {
			double curBalance = payload.optDouble("curBlnc");
			LiveStreamingHelper.getInstance().setGoldCoin(curBalance);
			// The label is filled from the helper after the value is stored, so it shows what the
			// helper holds.
			owner.goldCoinText.setText("" + LiveStreamingHelper.getInstance().getGoldCoin());
		}
	}
}
