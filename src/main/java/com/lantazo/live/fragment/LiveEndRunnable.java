/*
 * Posted when stream details show an ended stream with no replay. It sends event 6016 with utId
 * and streamId to the data listeners, clears the publisher flag, then opens the live-end screen
 * with 2.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.log.DebugLog;
import com.lantazo.events.DataPacketQueueProcessor;

import org.json.JSONObject;

class LiveEndRunnable implements Runnable {
	final StreamDetailsRunnable owner;
	
	LiveEndRunnable(StreamDetailsRunnable owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// A JSON or notify failure is only logged, and the steps below still run.
		try {
			JSONObject object = new JSONObject();
			object.put("utId", LiveStreamingHelper.getInstance().getUtId());
			object.put("streamId", LiveStreamingHelper.getInstance().getStreamId());
			DataPacketQueueProcessor.getInstance().notifyDataReceiveListener(6016, object);
		} catch (Exception e) {
			DebugLog.printStackTrace("LiveViewerFragment", e);
		}
		
		owner.fragment.liveDataStore.setPublisher(false);
		owner.fragment.startLiveEndActivity(2);
	}
}
