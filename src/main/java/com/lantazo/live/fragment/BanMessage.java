/*
 * Posts a chat notice that a user was banned. When that user is the signed-in one, it also turns
 * off gifting and marks the viewer as blocked by the publisher. The name and status text are
 * written to the fragment's shareText and statusText fields, and the final sendBlockChat call
 * reads them back from there. Any exception is logged and swallowed.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.R;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.log.DebugLog;
import com.lantazo.ring.App;

class BanMessage implements Runnable {
    final LiveViewerFragment fragment;
    final long userId;
    final String text;
    final int adminType;

    BanMessage(LiveViewerFragment fragment, long userId, String text, int adminType) {
        this.fragment = fragment;
        this.userId = userId;
        this.text = text;
        this.adminType = adminType;
    }

    @Override
    public void run() {
        try {
            // For the signed-in user the name becomes "You ( full name )"; for anyone else the
            // supplied text is shown as it is.
            if (userId == fragment.networkManager.getUserID()) {
                LiveStreamingHelper.getInstance().setGiftEnable(false);
                LiveStreamingHelper.getInstance().setViewerBlockbyPublisher(true);
                fragment.shareText = "You ( " + fragment.networkManager.getFullName() + " )";
            } else {
                fragment.shareText = this.text;
            }
            // adminType 2 and 1 fill the same template with the admin word or the system word; 3
            // and every other value use fixed messages.
            if (adminType == 2) {
                fragment.statusText = String.format(App.getContext().getString(R.string.live_chat_banned_msg_by_admin_sys),
                        fragment.getResources().getString(R.string.admin));
            } else if (adminType == 1) {
                fragment.statusText = String.format(App.getContext().getString(R.string.live_chat_banned_msg_by_admin_sys),
                        fragment.getResources().getString(R.string.system));
            } else if (adminType == 3) {
                fragment.statusText = fragment.getResources().getString(R.string.live_chat_block_msg);
            } else {
                fragment.statusText = fragment.getResources().getString(R.string.live_chat_block_msg_general);
            }
            fragment.chatController.sendBlockChat(fragment.shareText, userId, fragment.statusText, 0, 0, 1);
        } catch (Exception e) {
            DebugLog.printStackTrace("LiveViewerFragment", e);
        }
    }
}
