/*
 * Handles an incoming live call for the publisher. Only when callerUtID equals the logged-in
 * user's ID does it store the call details in LiveStreamingHelper. It then opens the incoming-call
 * dialog with the media type and the current video split status from CallProperty.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.voicesdk.CallProperty;

final class IncomingCallRunnable implements Runnable {
    final String callerName;
    final long callerUtID;
    final int callingMediaType;
    final String imageUrl;
    final LivePublisherFragment fragment;
    final long utID;

    IncomingCallRunnable(LivePublisherFragment livePublisherFragment, long callerUtID, String imageUrl, String callerName, long utID, int callingMediaType) {
        this.fragment = livePublisherFragment;
        this.callerUtID = callerUtID;
        this.imageUrl = imageUrl;
        this.callerName = callerName;
        this.utID = utID;
        this.callingMediaType = callingMediaType;
    }

    @Override
    public void run() {
        // Any other ID leaves the helper and the UI untouched.
        if (this.callerUtID == this.fragment.networkManager.getUserID()) {
            // The helper is filled before the dialog opens, so anything read from it afterwards is
            // current. callerName is stored as both callee and caller name, and the user's own ID
            // as callee ID.
            LiveStreamingHelper.getInstance().setLiveCalleImageurl(this.imageUrl);
            LiveStreamingHelper.getInstance().setLiveCalleeName(this.callerName);
            LiveStreamingHelper.getInstance().setLiveCallUtID(this.utID);
            LiveStreamingHelper.getInstance().setLiveCalleeUtID(this.fragment.networkManager.getUserID());
            LiveStreamingHelper.getInstance().setLiveCallerName(this.callerName);
            this.fragment.liveIncomingCallDialog(this.utID, true, this.callingMediaType, this.callerName, this.imageUrl, CallProperty.getInstance().getLiveCallVideoSplitStatus());
        }
    }
}
