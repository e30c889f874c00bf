/*
 * Applies a vote cast on the watched stream. It stores and shows the new vote count, queues a vote
 * bubble through prepareFollowingmessage and posts a vote line to chat. Events for other streams
 * are ignored, and any exception is logged and swallowed.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.R;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.model.StreamingViewerDTO;
import com.lantazo.log.DebugLog;

class VoteSend implements Runnable {
    final LiveViewerFragment fragment;
    final long utId;
    final int voteCount;
    final String viewerName;
    final long viewerId;
    final String imageUrl;
    final int viewerType;

    VoteSend(LiveViewerFragment fragment, long utId, int voteCount, String viewerName,
             long viewerId, String imageUrl, int viewerType) {
        this.fragment = fragment;
        this.utId = utId;
        this.voteCount = voteCount;
        this.viewerName = viewerName;
        this.viewerId = viewerId;
        this.imageUrl = imageUrl;
        this.viewerType = viewerType;
    }

    @Override
    public void run() {
        try {
            if (LiveStreamingHelper.getInstance().getUtId() == utId) {
                // voteCount replaces the stored total rather than adding one per vote.
                LiveStreamingHelper.getInstance().setVoteCount(voteCount);
                fragment.updateVoteCount(voteCount);
                StreamingViewerDTO viewer = new StreamingViewerDTO();
                viewer.setViewerFullName(viewerName);
                viewer.setViewerId(viewerId);
                // The watched stream's utId doubles as the publisher id, since the check above
                // guarantees the two are equal.
                viewer.setPublisherId(utId);
                viewer.setProfileImageURL(imageUrl);
                viewer.setBubbleType(2);
                // Type 0 becomes 1 in the bubble, but sendVoteChat below receives the raw viewer
                // type.
                viewer.setViewerType(viewerType == 0 ? 1 : viewerType);
                fragment.prepareFollowingmessage(viewer);
                fragment.chatController.sendVoteChat(viewerName, viewerId,
                        fragment.getResources().getString(R.string.vote_message), viewerType);
                // Only the signed-in user's own vote marks this viewer as having voted.
                if (viewerId == fragment.networkManager.getUserID()) {
                    fragment.setVotedState(true);
                }
            }
        } catch (Exception e) {
            DebugLog.printStackTrace("LiveViewerFragment", e);
        }
    }
}
