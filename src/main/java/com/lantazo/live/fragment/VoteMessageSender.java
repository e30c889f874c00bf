/*
 * Runnable that handles a vote for the current stream. It stores and shows the new vote count,
 * shows a vote bubble for the voter and posts the vote message to chat. Votes whose publisherId
 * differs from the current utId are ignored.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.R;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.model.StreamingViewerDTO;

class VoteMessageSender implements Runnable {

    final LivePublisherFragment fragment;
    final long publisherId, viewerId;
    final int voteCount, viewerType;
    final String viewerFullName, profileImageUrl;

    VoteMessageSender(LivePublisherFragment fragment, long publisherId,
                      int voteCount, String viewerFullName, long viewerId,
                      String profileImageUrl, int viewerType) {
        this.fragment = fragment;
        this.publisherId = publisherId;
        this.voteCount = voteCount;
        this.viewerFullName = viewerFullName;
        this.viewerId = viewerId;
        this.profileImageUrl = profileImageUrl;
        this.viewerType = viewerType;
    }

    @Override
    public void run() {
        if (LiveStreamingHelper.getInstance().getUtId() == publisherId) {
            // voteCount replaces the stored total rather than being added to it.
            LiveStreamingHelper.getInstance().setVoteCount(voteCount);
            fragment.updateVoteCount(voteCount);
            StreamingViewerDTO viewer = new StreamingViewerDTO();
            viewer.setViewerFullName(viewerFullName);
            viewer.setViewerId(viewerId);
            viewer.setPublisherId(publisherId);
            viewer.setProfileImageURL(profileImageUrl);
            // The bubble's viewer type turns 0 into 1, but the chat call below gets the raw
            // viewerType.
            viewer.setViewerType(viewerType == 0 ? 1 : viewerType);
            viewer.setBubbleType(2);// Vote
            fragment.prepareFollowingmessage(viewer);
            fragment.chatController.sendVoteChat(viewerFullName, viewerId,
                    fragment.getResources().getString(R.string.vote_message), viewerType);
        }
    }
}
