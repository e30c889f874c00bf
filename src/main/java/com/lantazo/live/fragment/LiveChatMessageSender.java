/*
 * Runnable that dispatches one incoming chat event by messageType and turns it into chat output
 * through the fragment's chat controller. Share, follow and like events (1, 2, 4) first write
 * their text into the fragment's shared pendingMessage field, so that field holds the last such
 * text. Type 3 sends a fixed recorded-video line, type 6 is a viewer's chat message and type 9 is
 * a join notice. Unknown types do nothing.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.R;
import com.lantazo.live.livechat.LiveChatMessage;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.model.StreamingViewerDTO;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.live.utils.VoiceSdkHelper;

class LiveChatMessageSender implements Runnable {

    final LivePublisherFragment fragment;
    final int messageType, star, level, viewerType;
    final long memberId, publisherId;
    final String message, senderName;

    LiveChatMessageSender(LivePublisherFragment fragment, int messageType, long memberId,
                          long publisherId, String message, String senderName,
                          int star, int level, int viewerType) {
        this.fragment = fragment;
        this.messageType = messageType;
        this.memberId = memberId;
        this.publisherId = publisherId;
        this.message = message;
        this.senderName = senderName;
        this.star = star;
        this.level = level;
        this.viewerType = viewerType;
    }

    @Override
    public void run() {
        switch (messageType) {
            case 1:
                // A null or empty message gives the text with no platform name. Otherwise the
                // message is appended, so "X" gives "has shared this LIVE on X".
                if (message != null && message.length() > 0) {
                    fragment.pendingMessage = "has shared this LIVE on " + message;
                } else {
                    fragment.pendingMessage = "has shared this LIVE ";
                }
                fragment.chatController.sendSharedVideo(senderName, memberId, fragment.pendingMessage,
                        star, level, viewerType);
                break;
            case 2:
                // Follow events also build a viewer DTO for the follow bubble shown by
                // prepareFollowingmessage. Here message is used as the profile image URL, and a
                // viewerType of 0 is stored as 1.
                StreamingViewerDTO streamViewer = new StreamingViewerDTO();
                streamViewer.setViewerFullName(senderName);
                streamViewer.setViewerId(memberId);
                streamViewer.setPublisherId(publisherId);
                streamViewer.setProfileImageURL(message);
                streamViewer.setViewerType(viewerType == 0 ? 1 : viewerType);
                streamViewer.setBubbleType(1); // Follow
                fragment.pendingMessage = " is following the publisher";
                fragment.chatController.sendFollowing(senderName, memberId,
                        fragment.pendingMessage, star, level, viewerType);
                fragment.prepareFollowingmessage(streamViewer);
                break;
            case 4:
                // message carries the like count as text, so a message of "5" gives " sent 5
                // likes".
                fragment.pendingMessage = " sent " + message + " likes";
                fragment.chatController.sendLikesChat(senderName, memberId,
                        fragment.pendingMessage, star, level, viewerType);
                break;
            case 6:
                // Chat messages are handled only when they come from someone other than this user
                // and are for the current stream's utId.
                if (memberId != fragment.networkManager.getUserID() &&
                        publisherId == LiveStreamingHelper.getInstance().getUtId()) {
                    // A member in LiveUtils.blockedIds is not shown. Instead a block call with
                    // flag 3 is sent for that member, naming this user as the actor.
                    if (!LiveUtils.blockedIds.contains(memberId)) {
                        LiveChatMessage data = new LiveChatMessage();
                        data.setPublisherId(publisherId);
                        data.setMessage(message);
                        data.setName(senderName);
                        data.setViewType(1);
                        data.setMemberId(memberId);
                        data.setStar(star);
                        data.setLevel(level);
                        data.setViewerType(viewerType == 0 ? 1 : viewerType);
                        // Shown messages are passed on with view type 1, and a viewerType of 0 is
                        // stored as 1.
                        fragment.chatController.processChatMessage(6, data);
                    } else {
                        int flag = 3;
                        VoiceSdkHelper.liveViewerBlock(LiveStreamingHelper.getInstance().getUtId(), memberId,
                                senderName, "", 0, flag,
                                fragment.networkManager.getUserID(), fragment.networkManager.getFullName());
                    }
                }
                break;
            case 3:
                fragment.chatController.sendSharedVideo(senderName, memberId, "shared LIVE recorded video",
                        star, level, viewerType);
                break;
            case 9:
                // Join notices are shown only for the current stream, using the new_joined
                // resource text.
                if (publisherId == LiveStreamingHelper.getInstance().getUtId()) {
                    fragment.chatController.sendNewViewerJoinedChat(senderName, memberId, star, level,
                            fragment.getResources().getString(R.string.new_joined), viewerType);
                }
                break;
            default:
                break;
        }
    }
}
