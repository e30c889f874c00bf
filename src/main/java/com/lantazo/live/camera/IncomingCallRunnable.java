/*
 * Applies an incoming live call on the main thread once LiveOverlayView posts it. If the caller is
 * the user being watched, it stores the call id and type on the overlay and marks the call
 * pending. It then fills LiveStreamingHelper's call fields and shows the incoming-call banner.
 */
package com.lantazo.live.camera;

import com.lantazo.live.model.LiveStreamingHelper;

class IncomingCallRunnable implements Runnable {
    final LiveOverlayView overlay;
    final long callerUserId;

    final long callUtId;

    final int callType;

    IncomingCallRunnable(LiveOverlayView overlay, long callerUserId, long callUtId, int callType) {
        this.overlay = overlay;
        this.callerUserId = callerUserId;
        this.callUtId = callUtId;
        this.callType = callType;
    }

    @Override
    public void run() {
        // Calls from anyone other than the overlay's live user are dropped. Callee fields get that
        // user, and caller fields get the helper's publisher name and image.
        if (callerUserId == overlay.liveUser.getUserID()) {
            overlay.callerUtId = callUtId;
            overlay.callType = callType;
            overlay.incomingCallPending = true;
            LiveStreamingHelper.getInstance().setLiveCalleImageurl(overlay.liveUser.getProfileImage());
            LiveStreamingHelper.getInstance().setLiveCalleeName(overlay.liveUser.getFullName());
            LiveStreamingHelper.getInstance().setLiveCallUtID(callUtId);
            LiveStreamingHelper.getInstance().setLiveCalleeUtID(overlay.liveUser.getUserID());
            LiveStreamingHelper.getInstance().setLiveCallerName(LiveStreamingHelper.getInstance().getPublisherName());
            LiveStreamingHelper.getInstance().setLiveCallerImageurl(LiveStreamingHelper.getInstance().getProfileImgUrl());
            overlay.showIncomingCall();
        }
    }
}
