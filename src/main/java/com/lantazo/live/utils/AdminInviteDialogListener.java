/*
 * Sends an admin invitation for the user shown in a LiveUserDetailsDialog once the confirm dialog
 * is accepted; cancelling does nothing.
 */
package com.lantazo.live.utils;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.voicecall.dialog.DialogHelper;

/**
 * On confirmation, sends an admin invitation via VoiceSdkHelper.
 */
class AdminInviteDialogListener implements DialogHelper.ConfirmDialogListener {

    /**
     * Supplies the invitee's id, name and image, which are read when ok() runs rather than at
     * construction.
     */
    final LiveUserDetailsDialog view;

    AdminInviteDialogListener(LiveUserDetailsDialog view) {
        this.view = view;
    }

    @Override
    public void ok() {
        // Session id, the current user's identity and the viewer admin status are read from the
        // singletons at confirmation time; 5 is passed unchanged as the third argument.
        VoiceSdkHelper.inviteFromAdmin(
                LiveStreamingHelper.getInstance().getUtId(),
                UserHelper.getUserTableId(),
                5,
                UserHelper.getUserFullName(),
                UserHelper.getUserProfile().getProfileImage(),
                view.userId,
                view.displayName,
                view.profileImageUrl,
                LiveStreamingHelper.getInstance().getViewerAdminStatus());
    }

    @Override
    public void cancel() {
        // nothing to do
    }
}
