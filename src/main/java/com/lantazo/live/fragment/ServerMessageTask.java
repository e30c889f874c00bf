/*
 * Parses the stored JSON text and shows it as a server message dialog whose buttons are answered
 * by ServerMessageCallback.
 */
package com.lantazo.live.fragment;

import com.lantazo.log.DebugLog;

import org.json.JSONObject;

class ServerMessageTask implements Runnable {
	/**
	 * Package-visible so that the callback can reach the fragment.
	 */
	final LiveViewerFragment owner;
	private final String json;

	ServerMessageTask(LiveViewerFragment owner, String json) {
		this.owner = owner;
		this.json = json;
	}

	@Override
	public void run() {
		try {
			JSONObject messageJson = new JSONObject(json);
			owner.showServerMessageDialog(messageJson, new ServerMessageCallback(this));
		} catch (Exception e) {
			// Malformed JSON is only logged, and no dialog appears.
			DebugLog.printStackTrace("LiveViewerFragment", e);
		}
	}
}
