/*
 * Confirm-dialog listener for LiveUserShortDetailsFragment. ok either forwards an admin invite
 * through VoiceSdkHelper or calls the fragment's blockViewer with 0, and cancel leaves everything
 * as it was.
 */
package com.lantazo.live.dialogs;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.live.utils.VoiceSdkHelper;
import com.lantazo.voicecall.dialog.DialogHelper.ConfirmDialogListener;

class InviteRoleTwoConfirm implements ConfirmDialogListener {
    final LiveUserShortDetailsFragment fragment;

    InviteRoleTwoConfirm(LiveUserShortDetailsFragment liveUserShortDetailsFragment) {
        this.fragment = liveUserShortDetailsFragment;
    }

    @Override
    public void ok() {
        // An admin acting on a user whose role is 3 sends invite type 2 through the voice SDK and
        // stops there. Anyone else blocks the viewer directly with block type 0.
        if (LiveUtils.isAdmin() && LiveUserShortDetailsFragment.userRole == 3) {
            // Locals follow the parameter order of inviteFromAdmin. The stream's utId and the
            // current user's table id, name and image come first, then the target's utId, name and
            // image from the fragment, and last the viewer admin status.
            long utId = LiveStreamingHelper.getInstance().getUtId();
            long userTableId = UserHelper.getUserTableId();
            int inviteType = 2;
            String userFullName = UserHelper.getUserFullName();
            String profileImage = UserHelper.getUserProfile().getProfileImage();
            long targetUtId = this.fragment.utId;
            String targetName = this.fragment.userName;
            String targetImageUrl = this.fragment.profileImageUrl;
            VoiceSdkHelper.inviteFromAdmin(utId, userTableId, inviteType, userFullName, profileImage, targetUtId, targetName, targetImageUrl, LiveStreamingHelper.getInstance().getViewerAdminStatus());
            return;
        }
        this.fragment.blockViewer(0);
    }

    @Override
    public void cancel() {
    }
}
