/*
 * Handles an incoming live call aimed at this user. When the publisher id matches the logged-in
 * user, it records the caller and callee in the streaming helper and opens the incoming-call
 * dialog; for any other id it does nothing.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.voicesdk.CallProperty;

class IncomingCallTask implements Runnable {
	private final LiveViewerFragment owner;
	private final long publisherId;
	private final long callerId;
	private final int callType;

	IncomingCallTask(LiveViewerFragment owner, long publisherId, long callerId, int callType) {
		this.owner = owner;
		this.publisherId = publisherId;
		this.callerId = callerId;
		this.callType = callType;
	}

	@Override
	public void run() {
		if (publisherId == owner.networkManager.getUserID()) {
			LiveStreamingHelper.getInstance().setLiveCalleImageurl(owner.networkManager.getProfileImage());
			LiveStreamingHelper.getInstance().setLiveCalleeName(owner.networkManager.getFullName());
			LiveStreamingHelper.getInstance().setLiveCallUtID(callerId);
			LiveStreamingHelper.getInstance().setLiveCalleeUtID(owner.networkManager.getUserID());
			// The caller's name and image come from the helper's publisher fields, while the
			// callee details come from the network manager's own profile.
			LiveStreamingHelper.getInstance().setLiveCallerName(LiveStreamingHelper.getInstance().getPublisherName());
			LiveStreamingHelper.getInstance().setLiveCallerImageurl(LiveStreamingHelper.getInstance().getProfileImgUrl());

			// The dialog gets the same publisher name and image just stored, plus the video split
			// status from CallProperty.
			owner.liveIncomingCallDialog(callerId, true, callType, LiveStreamingHelper.getInstance().getPublisherName(), LiveStreamingHelper.getInstance().getProfileImgUrl(), CallProperty.getInstance().getLiveCallVideoSplitStatus());
		}
	}
}
