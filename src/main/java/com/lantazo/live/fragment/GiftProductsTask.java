/*
 * Parses gift products from the payload, rebuilds the gift box list with a flag set by whether
 * forceGiftIds is present, then marks the stream as paused.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.model.LiveStreamParser;

import org.json.JSONObject;

class GiftProductsTask implements Runnable {
	private final LiveViewerFragment owner;
	private final JSONObject payload;

	GiftProductsTask(LiveViewerFragment owner, JSONObject payload) {
		this.owner = owner;
		this.payload = payload;
	}

	@Override
	public void run() {
		LiveStreamParser.parseGiftProducts(payload);
		// Only the presence of forceGiftIds matters here; its value is never read.
		if (payload.has("forceGiftIds")) {
			owner.setupGiftBoxRecycler(true);
		} else {
			owner.setupGiftBoxRecycler(false);
		}
		owner.isStreamPaused = true;
	}
}
