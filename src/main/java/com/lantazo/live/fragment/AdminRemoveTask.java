/*
 * Applies an admin event for one stream; all of its data is captured when the task is built.
 * Events for any stream other than the one LiveStreamingHelper is watching are dropped. Action 6
 * opens the invite dialog, and its AdminInviteCallback reads this task's fields. Action 9
 * withdraws admin rights, removes the room from LiveUtils.viewerMap and posts a chat notice. Other
 * actions do nothing.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.R;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.utils.LiveUtils;

class AdminRemoveTask implements Runnable {
    final LiveViewerFragment fragment;
    final long utId;
    final int action;
    final int adminStatus;
    final long viewerId;
    final String name;
    final String imageUrl;
    final long roomId;
    final String senderName;
    final String extra;

    AdminRemoveTask(LiveViewerFragment fragment, long utId, int action, int adminStatus, long viewerId,
                    String name, String imageUrl, long roomId, String senderName, String extra) {
        this.fragment = fragment;
        this.utId = utId;
        this.action = action;
        this.adminStatus = adminStatus;
        this.viewerId = viewerId;
        this.name = name;
        this.imageUrl = imageUrl;
        this.roomId = roomId;
        this.senderName = senderName;
        this.extra = extra;
    }

    @Override
    public void run() {
        if (utId == LiveStreamingHelper.getInstance().getUtId()) {
            switch (action) {
                case 6:
                    // Only a positive admin status opens the dialog; a status of 0 or less ignores
                    // the invite.
                    if (adminStatus > 0) {
                        fragment.showAdminInviteDialog(new AdminInviteCallback(this));
                    }
                    break;
                case 9:
                    // As in AdminInviteCallback.ok, a stored status of 1 is never overwritten.
                    if (LiveStreamingHelper.getInstance().getViewerAdminStatus() != 1) {
                        LiveStreamingHelper.getInstance().setViewerAdminStatus(0);
                    }
                    LiveUtils.viewerMap.remove(Long.valueOf(roomId));
                    // statusText is a shared fragment field, and the chat call below reads it
                    // back.
                    fragment.statusText = fragment.getResources().getString(R.string.admin_remove_msg);
                    fragment.chatController.sendSpecialChatWithoutName(senderName, roomId, fragment.statusText, 1);
                    break;
                default:
                    break;
            }
        }
    }
}
