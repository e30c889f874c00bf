/*
 * Confirm-dialog listener that sends a room invitation from the current user to the user shown in
 * a LiveUserDetailsDialog.
 */
package com.lantazo.live.utils;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.voicecall.dialog.DialogHelper;

class InviteConfirmListener implements DialogHelper.ConfirmDialogListener {
    final LiveUserDetailsDialog panel;

    InviteConfirmListener(LiveUserDetailsDialog liveUserDetailsDialog) {
        this.panel = liveUserDetailsDialog;
    }

    @Override
    public void ok() {
        // Arguments go in this order: the room's utId, the sender's table id, name and image, then
        // the invitee's id, name and image, and last the viewer admin status.
        VoiceSdkHelper.inviteFromAdmin(LiveStreamingHelper.getInstance()
                        .getUtId(), UserHelper.getUserTableId(), 12,
                UserHelper.getUserFullName(), UserHelper.getUserProfile().getProfileImage(), panel.userId,
                panel.displayName, panel.profileImageUrl, LiveStreamingHelper.getInstance()
                        .getViewerAdminStatus());
    }

    @Override
    public void cancel() {

    }
}
