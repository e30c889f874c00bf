package com.lantazo.live.fragment;

import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.model2.StartMode;
import com.lantazo.log.DebugLog;
import com.lantazo.utils.RequestKeys;

import org.json.JSONObject;

class StreamDetailsRunnable implements Runnable {
	final LiveViewerFragment fragment;
	final JSONObject details;
	
	StreamDetailsRunnable(LiveViewerFragment fragment, JSONObject details) {
		this.fragment = fragment;
		this.details = details;
	}
	
	@Override
	public void run() {
		try {
			if (details.optBoolean(RequestKeys.success)) {
				JSONObject streamDetails = details.optJSONObject("streamDetails");
				// Responses for a different stream are ignored. A missing streamDetails object
				// throws and is only logged.
				if (LiveStreamingHelper.getInstance().getStreamId().equals(streamDetails.getString("streamId"))) {
					fragment.applyLiveInfo(details, streamDetails);
					// When the stream has no end time (lastUpdatedMs) and no url, subscription and
					// registration are set up. Otherwise the recorded-video path is checked.
					if (fragment.lastUpdatedMs <= 0 && !streamDetails.has("url")) {
						if (fragment.sessionType == StartMode.START_WITH_NEW_SESSION || fragment.sessionType == StartMode.UNDEFINED) {
							// A positive fee for a viewer not yet subscribed makes the subscription
							// pending. Any other case zeroes the fee.
							if (!fragment.isFirstLoad && fragment.subscriptionFee > 0.0f) {
								fragment.isSubscriptionPending = true;
							} else {
								fragment.isSubscriptionPending = false;
								fragment.subscriptionFee = 0.0f;
							}
							if (LiveStreamingHelper.getInstance().isViewerRegisterSuccess()) {
								fragment.sendContributionToPublisher();
							}
							// A registration skipped earlier for lack of a streaming server
							// (isCameraOff) is made now, once.
							if (fragment.isCameraOff) {
								fragment.registerViewerForLiveStreaming();
								fragment.isCameraOff = false;
							}
						}
						fragment.activity.runOnUiThread(new RefreshSubAmountRunnable(this));
					} else {
						if (streamDetails.optBoolean("rcLive", false)) {
							LiveStreamingHelper.getInstance().setPlayLiveVideo(true);
							LiveStreamingHelper.getInstance().setVideoUrl(streamDetails.optString("url", ""));
							LiveStreamingHelper.getInstance().setVideoDuration(streamDetails.optLong("drtn", 0));
							fragment.requestStreamView(LiveStreamingHelper.getInstance().getStreamId(), LiveStreamingHelper.getInstance().getRoomID());
							fragment.showNextGiftGif();
						} else {
							fragment.activity.runOnUiThread(new LiveEndRunnable(this));
						}
					}
				}
			} else {
				fragment.activity.runOnUiThread(new RegistrationFailRunnable(this));
			}
			// Header and counters refresh after every response, success or failure, unless parsing
			// threw.
			fragment.activity.runOnUiThread(new HeaderRefreshRunnable(this));
		} catch (Exception e) {
			DebugLog.printStackTrace("LiveViewerFragment", e);
		}
	}
}
