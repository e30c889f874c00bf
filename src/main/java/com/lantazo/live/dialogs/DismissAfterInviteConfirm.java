package com.lantazo.live.dialogs;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.live.utils.VoiceSdkHelper;
import com.lantazo.voicecall.dialog.DialogHelper.ConfirmDialogListener;

/**
 * Confirm-dialog listener. On ok, an admin whose static userRole on the fragment is 2 sends invite
 * type 5 through VoiceSdkHelper, with the stream utId, their own table id, name and image, the
 * fragment's target details and the viewer admin status. The fragment is dismissed in every ok
 * case. cancel does nothing.
 */
class DismissAfterInviteConfirm implements ConfirmDialogListener {
    final LiveUserShortDetailsFragment fragment;

    DismissAfterInviteConfirm(LiveUserShortDetailsFragment liveUserShortDetailsFragment) {
        this.fragment = liveUserShortDetailsFragment;
    }

    @Override
    public void ok() {
        if (LiveUtils.isAdmin() && LiveUserShortDetailsFragment.userRole == 2) {
            int inviteType = 5;
            VoiceSdkHelper.inviteFromAdmin(LiveStreamingHelper.getInstance().getUtId(), UserHelper.getUserTableId(), inviteType, UserHelper.getUserFullName(), UserHelper.getUserProfile().getProfileImage(), this.fragment.utId, this.fragment.userName, this.fragment.profileImageUrl, LiveStreamingHelper.getInstance().getViewerAdminStatus());
        }
        this.fragment.dismiss();
    }

    @Override
    public void cancel() {
    }
}
