/*
 * Posts a chat notice that a user was muted, then queues a bubble of type 4 for that user. For the
 * signed-in user it also disables gifting and marks the viewer as blocked by the publisher. The
 * name and status text are stored in the fragment's shareText and statusText fields, then read by
 * sendBlockChat, the same call the block and ban notices use. Any exception is logged and
 * swallowed, so if the chat call throws, the bubble is skipped too.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.R;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.model.StreamingViewerDTO;
import com.lantazo.log.DebugLog;
import com.lantazo.ring.App;

class MuteMessage implements Runnable {
    final LiveViewerFragment fragment;
    final long userId;
    final String text;
    final int adminType;
    final long publisherId;
    final String imageUrl;

    MuteMessage(LiveViewerFragment fragment, long userId, String text, int adminType,
                long publisherId, String imageUrl) {
        this.fragment = fragment;
        this.userId = userId;
        this.text = text;
        this.adminType = adminType;
        this.publisherId = publisherId;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        try {
            if (userId == fragment.networkManager.getUserID()) {
                LiveStreamingHelper.getInstance().setGiftEnable(false);
                LiveStreamingHelper.getInstance().setViewerBlockbyPublisher(true);
                fragment.shareText = "You ( " + fragment.networkManager.getFullName() + " )";
            } else {
                fragment.shareText = this.text;
            }
            // adminType 2 and 1 fill the mute template with the admin word or the system word; 3
            // and any other value use fixed mute messages.
            if (adminType == 2) {
                fragment.statusText = String.format(App.getContext().getString(R.string.live_chat_mute_msg_by_admin_sys),
                        fragment.getResources().getString(R.string.admin));
            } else if (adminType == 1) {
                fragment.statusText = String.format(App.getContext().getString(R.string.live_chat_mute_msg_by_admin_sys),
                        fragment.getResources().getString(R.string.system));
            } else if (adminType == 3) {
                fragment.statusText = fragment.getResources().getString(R.string.live_chat_mute_msg);
            } else {
                fragment.statusText = fragment.getResources().getString(R.string.live_chat_mute_msg_general);
            }
            fragment.chatController.sendBlockChat(fragment.shareText, userId, fragment.statusText, 0, 0, 1);

            StreamingViewerDTO viewer = new StreamingViewerDTO();
            // The bubble takes the supplied text even when the chat line shows "You ( ... )" for
            // the signed-in user.
            viewer.setViewerFullName(this.text);
            viewer.setViewerId(userId);
            viewer.setPublisherId(publisherId);
            viewer.setProfileImageURL(imageUrl);
            viewer.setViewerType(1);
            viewer.setBubbleType(4);
            fragment.prepareFollowingmessage(viewer);

        } catch (Exception e) {
            DebugLog.printStackTrace("LiveViewerFragment", e);
        }
    }
}
