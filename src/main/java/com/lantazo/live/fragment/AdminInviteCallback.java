/*
 * Answers the admin invitation dialog opened by AdminRemoveTask, and reads every invite detail
 * from that task's fields. Confirming stores the task's admin status, unless the current status is
 * already 1, and then reports code 7 through VoiceSdkHelper.inviteFromAdmin. Dismissing reports
 * code 8 with the same arguments and leaves the status alone.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.utils.VoiceSdkHelper;
import com.lantazo.voicecall.dialog.DialogHelper;

class AdminInviteCallback implements DialogHelper.ConfirmDialogListener {
    final AdminRemoveTask owner;

    AdminInviteCallback(AdminRemoveTask owner) {
        this.owner = owner;
    }

    @Override
    public void ok() {
        // A stored status of 1 is kept; any other value is replaced by the invited status.
        if (LiveStreamingHelper.getInstance().getViewerAdminStatus() != 1) {
            LiveStreamingHelper.getInstance().setViewerAdminStatus(owner.adminStatus);
        }
        VoiceSdkHelper.inviteFromAdmin(
                LiveStreamingHelper.getInstance().getUtId(),
                owner.viewerId,
                7,
                owner.name,
                owner.imageUrl,
                owner.roomId,
                owner.senderName,
                owner.extra,
                0);
    }

    @Override
    public void cancel() {
        VoiceSdkHelper.inviteFromAdmin(
                LiveStreamingHelper.getInstance().getUtId(),
                owner.viewerId,
                8,
                owner.name,
                owner.imageUrl,
                owner.roomId,
                owner.senderName,
                owner.extra,
                0);
    }
}
