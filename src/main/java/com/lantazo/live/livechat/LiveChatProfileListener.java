/*
 * Opens a user detail dialog for a chat message's sender. Its arguments are the sender's id, name,
 * image, viewer type and profile color, plus the controller's user id. The dialog is kept in the
 * controller's liveInfo field, and no new one is created while the previous one is still added, so
 * repeated requests show a single dialog. Exceptions are logged rather than thrown.
 */
package com.lantazo.live.livechat;

import android.os.Bundle;

import com.lantazo.live.dialogs.LiveUserShortDetailsFragment;
import com.lantazo.log.DebugLog;

class LiveChatProfileListener implements ShowProfileListener {

    final LiveChatController controller;

    LiveChatProfileListener(LiveChatController controller) {
        this.controller = controller;
    }

    @Override
    public void onShowProfile(LiveChatMessage message) {
        try {
            if(controller.liveInfo != null && controller.liveInfo.isAdded()) {
                return;
            }
            controller.liveInfo = new LiveUserShortDetailsFragment();
            Bundle args = new Bundle();
            long utId = message.getMemberId();
            args.putLong("utId", utId);
            args.putString("userName",message.getName());
            args.putString("pro_img", message.getProfileImage());
            args.putInt("user_view_type",message.getViewerType());
            args.putInt("user_view_ghost_color",message.getDefaultProfileColor());
            args.putLong("user_role_id",controller.userId);
            controller.liveInfo.setArguments(args);
            controller.liveInfo.show(controller.activity.getFragmentManager(),null);
        } catch (Exception e) {
            DebugLog.printStackTrace("LiveChatController",e);
        }
    }
}
