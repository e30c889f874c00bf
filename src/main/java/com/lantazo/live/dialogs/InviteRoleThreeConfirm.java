package com.lantazo.live.dialogs;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.live.utils.VoiceSdkHelper;
import com.lantazo.voicecall.dialog.DialogHelper.ConfirmDialogListener;

class InviteRoleThreeConfirm implements ConfirmDialogListener {
    final LiveUserShortDetailsFragment fragment;

    InviteRoleThreeConfirm(LiveUserShortDetailsFragment liveUserShortDetailsFragment) {
        this.fragment = liveUserShortDetailsFragment;
    }

    @Override
    public void ok() {
        // This is the same split as the type-2 confirm. An admin facing a role-3 user invites with
        // type 3 through the voice SDK; otherwise the viewer is muted directly with block type 2.
        if (LiveUtils.isAdmin() && LiveUserShortDetailsFragment.userRole == 3) {
            int inviteType = 3;
            VoiceSdkHelper.inviteFromAdmin(LiveStreamingHelper.getInstance().getUtId(), UserHelper.getUserTableId(), inviteType, UserHelper.getUserFullName(), UserHelper.getUserProfile().getProfileImage(), this.fragment.utId, this.fragment.userName, this.fragment.profileImageUrl, LiveStreamingHelper.getInstance().getViewerAdminStatus());
            return;
        }
        this.fragment.blockViewer(2);
    }

    @Override
    public void cancel() {
    }
}
