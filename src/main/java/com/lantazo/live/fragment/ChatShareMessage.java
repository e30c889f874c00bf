/*
 * Turns one live chat event into the matching chat line or bubble, chosen by the action code.
 * Every case except 1 first checks that the event belongs to the stream LiveStreamingHelper is
 * watching, so events from other streams are dropped. Cases 1 to 4 build their text in the shared
 * fragment.message field and pass it to a chatController method. Case 6 builds a LiveChatMessage,
 * 9 announces a newcomer, and 11 and 12 hand the payload to the fragment. Unknown codes do
 * nothing, and any exception is logged and swallowed.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.R;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.model.StreamingViewerDTO;
import com.lantazo.live.livechat.LiveChatMessage;
import com.lantazo.log.DebugLog;

class ChatShareMessage implements Runnable {
    final LiveViewerFragment fragment;
    final int action;
    final long userId;
    final long publisherId;
    final String message;
    final String name;
    final int star;
    final int level;
    final int viewerType;

    ChatShareMessage(LiveViewerFragment fragment, int action, long userId, long publisherId,
                     String message, String name, int star, int level, int viewerType) {
        this.fragment = fragment;
        this.action = action;
        this.userId = userId;
        this.publisherId = publisherId;
        this.message = message;
        this.name = name;
        this.star = star;
        this.level = level;
        this.viewerType = viewerType;
    }

    @Override
    public void run() {
        try {
            switch (action) {
                case 1:
                    // Case 1 has no stream check. A null or empty message ends the text after
                    // "LIVE "; otherwise the message is appended after "on ".
                    if (message != null && message.length() > 0) {
                        fragment.message = "has shared this LIVE on " + message;
                    } else {
                        fragment.message = "has shared this LIVE ";
                    }
                    fragment.chatController.sendSharedVideo(name, userId, fragment.message, star, level, viewerType);
                    break;
                case 2:
                    if (publisherId == LiveStreamingHelper.getInstance().getUtId()) {
                        // The bubble DTO is built first, but it reaches prepareFollowingmessage
                        // only after the chat line has been sent.
                        StreamingViewerDTO viewer = new StreamingViewerDTO();
                        viewer.setViewerFullName(name);
                        viewer.setViewerId(userId);
                        viewer.setPublisherId(publisherId);
                        // For action 2 the message field carries the follower's profile image URL,
                        // not chat text.
                        viewer.setProfileImageURL(message);
                        viewer.setBubbleType(1);
                        // A viewer type of 0 becomes 1 in the bubble, while sendFollowing below
                        // still gets the raw value.
                        viewer.setViewerType(viewerType != 0 ? viewerType : 1);
                        fragment.message = " is following the publisher";
                        fragment.chatController.sendFollowing(name, userId, fragment.message, star, level, viewerType);
                        fragment.prepareFollowingmessage(viewer);
                    }
                    break;
                case 3:
                    if (publisherId == LiveStreamingHelper.getInstance().getUtId()) {
                        // Unlike case 1 there is no empty check, so a null message is appended as
                        // "null" by string concatenation.
                        fragment.message = " shared LIVE recorded video on " + message;
                        fragment.chatController.sendSharedVideo(name, userId, fragment.message, star, level, viewerType);
                    }
                    break;
                case 4:
                    if (publisherId == LiveStreamingHelper.getInstance().getUtId()) {
                        // The message holds the like count, so "5" gives " sent 5 likes".
                        fragment.message = " sent " + message + " likes";
                        fragment.chatController.sendLikesChat(name, userId, fragment.message, star, level, viewerType);
                    }
                    break;
                case 6:
                    // skip own messages while the live video is not playing
                    boolean flag;
                    flag = !LiveStreamingHelper.getInstance().isPlayLiveVideo() && userId == fragment.networkManager.getUserID();
                    if (!flag) {
                        if (publisherId == LiveStreamingHelper.getInstance().getUtId()) {
                            LiveChatMessage chatMessage = new LiveChatMessage();
                            chatMessage.setPublisherId(publisherId);
                            chatMessage.setMessage(message);
                            chatMessage.setName(name);
                            chatMessage.setViewType(1);
                            chatMessage.setMemberId(userId);
                            chatMessage.setStar(star);
                            chatMessage.setLevel(level);
                            chatMessage.setViewerType(viewerType == 0 ? 1 : viewerType);
                            // A sender whose id equals the watched publisher's utId is flagged as
                            // the broadcaster.
                            if (userId == LiveStreamingHelper.getInstance().getUtId()) {
                                chatMessage.setBroadcaster(true);
                            }
                            // processChatMessage receives the same action code 6 that selected
                            // this case.
                            fragment.chatController.processChatMessage(6, chatMessage);
                        }
                    }
                    break;
                case 9:
                    if (publisherId == LiveStreamingHelper.getInstance().getUtId()) {
                        // The signed-in user's own join produces no announcement.
                        if (userId != fragment.networkManager.getUserID()) {
                            fragment.chatController.sendNewViewerJoinedChat(
                                    name,
                                    userId,
                                    star,
                                    level,
                                    fragment.getResources().getString(R.string.new_joined),
                                    viewerType);
                        }
                    }
                    break;
                case 11:
                    if (publisherId == LiveStreamingHelper.getInstance().getUtId()) {
                        fragment.getLiveChatGiftText(message);
                    }
                    break;
                case 12:
                    if (publisherId == LiveStreamingHelper.getInstance().getUtId()) {
                        fragment.showWarningMessage(message);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            DebugLog.printStackTrace("LiveViewerFragment", e);
        }
    }
}
