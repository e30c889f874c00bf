/*
 * Handles a viewer leaving the publisher's stream. Events for another streamer ID are ignored.
 * Otherwise the viewer is removed along with the new viewer count. When that viewer is the peer of
 * a live call connected to this publisher, the call is hung up, the call UI is reset, the player
 * is stopped and a call-ended chat message is sent.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.audio.LiveMediaController;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.model.StreamingViewerDTO;
import com.lantazo.live.utils.VoiceSdkHelper;

final class ViewerLeftRunnable implements Runnable {
    final long streamerUtId;
    final int viewerCount;
    final long viewerId;
    final LivePublisherFragment fragment;

    ViewerLeftRunnable(LivePublisherFragment livePublisherFragment, long streamerUtId, long viewerId, int viewerCount) {
        this.fragment = livePublisherFragment;
        this.streamerUtId = streamerUtId;
        this.viewerId = viewerId;
        this.viewerCount = viewerCount;
    }

    @Override
    public void run() {
        if (this.streamerUtId == LiveStreamingHelper.getInstance().getUtId()) {
            StreamingViewerDTO model = new StreamingViewerDTO();
            model.setViewerId(this.viewerId);
            model.setPublisherId(this.streamerUtId);
            this.fragment.removeViewer(model, this.viewerCount);
            // Both conditions must hold: a connected call is not ended unless the departing
            // viewer's ID equals the call's UtID.
            if (LiveStreamingHelper.getInstance().isLiveCallConnectedWithMe() && this.viewerId == LiveStreamingHelper.getInstance().getLiveCallUtID()) {
                VoiceSdkHelper.byeLiveCall(LiveStreamingHelper.getInstance().getLiveCallUtID());
                this.fragment.liveCallConnectedUI(false, false);
                LiveMediaController.getInstance().stopPlayer(25);
                this.fragment.chatController.sendCallEnded(LiveStreamingHelper.getInstance().getLiveCalleeName(), this.viewerId, System.currentTimeMillis(), 1);
            }
        }
    }
}
