/*
 * Confirm-dialog listener whose ok always sends invite type 12 through
 * VoiceSdkHelper.inviteFromAdmin, with no admin or role check. It passes the stream utId, the
 * current user's table id, name and image, the fragment's target utId, name and image, and the
 * viewer admin status. cancel does nothing.
 */
package com.lantazo.live.dialogs;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.utils.VoiceSdkHelper;
import com.lantazo.voicecall.dialog.DialogHelper.ConfirmDialogListener;

class InviteRoleTwelveConfirm implements ConfirmDialogListener {
    final LiveUserShortDetailsFragment fragment;

    InviteRoleTwelveConfirm(LiveUserShortDetailsFragment liveUserShortDetailsFragment) {
        this.fragment = liveUserShortDetailsFragment;
    }

    @Override
    public void ok() {
        int inviteType = 12;
        VoiceSdkHelper.inviteFromAdmin(LiveStreamingHelper.getInstance().getUtId(), UserHelper.getUserTableId(), inviteType, UserHelper.getUserFullName(), UserHelper.getUserProfile().getProfileImage(), this.fragment.utId, this.fragment.userName, this.fragment.profileImageUrl, LiveStreamingHelper.getInstance().getViewerAdminStatus());
    }

    @Override
    public void cancel() {
    }
}
