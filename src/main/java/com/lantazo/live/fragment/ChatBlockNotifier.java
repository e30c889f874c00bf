/*
 * Runnable that, for a block event aimed at the current stream, picks a localized chat notice and
 * sends it through the fragment's chat controller. The stream check compares utId with
 * LiveStreamingHelper's current utId. blockType picks the family of strings: 0 uses the block
 * strings, 2 the mute strings and 12 the banned strings. adminType then picks the wording inside
 * that family. A different utId, or any other blockType, sends nothing.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.R;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.log.DebugLog;
import com.lantazo.ring.App;

class ChatBlockNotifier implements Runnable {

    final LivePublisherFragment fragment;
    final long utId, userId;
    final int blockType, adminType;
    final String userName;

    ChatBlockNotifier(LivePublisherFragment fragment, long utId, int blockType,
                      int adminType, String userName, long userId) {
        this.fragment = fragment;
        this.utId = utId;
        this.blockType = blockType;
        this.adminType = adminType;
        this.userName = userName;
        this.userId = userId;
    }

    @Override
    public void run() {
        if (utId == LiveStreamingHelper.getInstance().getUtId()) {
            if (blockType == 0) {
                String msg;
                // adminType 2 and 1 fill the same format string, with the admin label for 2 and
                // the system label for 1. Value 3 uses a fixed message, and any other value uses
                // the general one.
                if (adminType == 2) {
                    msg = String.format(App.getContext().getString(R.string.live_chat_block_msg_by_admin_sys),
                            fragment.getResources().getString(R.string.admin));
                } else if (adminType == 1) {
                    msg = String.format(App.getContext().getString(R.string.live_chat_block_msg_by_admin_sys),
                            fragment.getResources().getString(R.string.system));
                } else if (adminType == 3) {
                    msg = fragment.getResources().getString(R.string.live_chat_block_msg);
                } else {
                    msg = fragment.getResources().getString(R.string.live_chat_block_msg_general);
                }
                // Every branch sends with the same trailing 0, 0, 1 arguments; only the message
                // text differs between block types.
                fragment.chatController.sendBlockChat(userName, userId, msg, 0, 0, 1);
            } else if (blockType == 2) {
                String msg;
                if (adminType == 2) {
                    msg = String.format(App.getContext().getString(R.string.live_chat_mute_msg_by_admin_sys),
                            fragment.getResources().getString(R.string.admin));
                } else if (adminType == 1) {
                    msg = String.format(App.getContext().getString(R.string.live_chat_mute_msg_by_admin_sys),
                            fragment.getResources().getString(R.string.system));
                } else if (adminType == 3) {
                    msg = fragment.getResources().getString(R.string.live_chat_mute_msg);
                } else {
                    msg = fragment.getResources().getString(R.string.live_chat_mute_msg_general);
                }
                fragment.chatController.sendBlockChat(userName, userId, msg, 0, 0, 1);
            } else if (blockType == 12) {
                try {
                    String msg;
                    if (adminType == 2) {
                        msg = String.format(App.getContext().getString(R.string.live_chat_banned_msg_by_admin_sys),
                                fragment.getResources().getString(R.string.admin));
                    } else if (adminType == 1) {
                        msg = String.format(App.getContext().getString(R.string.live_chat_banned_msg_by_admin_sys),
                                fragment.getResources().getString(R.string.system));
                    } else if (adminType == 3) {
                        msg = fragment.getResources().getString(R.string.live_chat_block_msg);
                    } else {
                        msg = fragment.getResources().getString(R.string.live_chat_block_msg_general);
                    }
                    fragment.chatController.sendBlockChat(userName, userId, msg, 0, 0, 1);
                } catch (Exception e) {
                    DebugLog.printStackTrace(LivePublisherFragment.PUBLISHER_TAG, e);
                }
            }
        }
    }
}
