/*
 * Yes-button handler of the dialog shown by RemoveConfirmTask: it reads the task's action code and
 * target id, and sends a removal request with the viewer's user id.
 */
package com.lantazo.ring.profile.ui;

import android.view.View;

import com.lantazo.app.manager.PacketRequests;

class RemoveConfirmClickListener implements View.OnClickListener {
    final RemoveConfirmTask confirmTask;

    RemoveConfirmClickListener(RemoveConfirmTask confirmTask) {
        this.confirmTask = confirmTask;
    }

    public void onClick(View view) {
        // Action codes map to item types: 1 sends workType, 2 sends skillType and 3 sends
        // educationType. Any other code sends no request.
        if (confirmTask.action == 2) {
            PacketRequests.sendRemoveWorkEducationSkillRequest(ProfileConstants.skillType, confirmTask.targetId, confirmTask.activity.viewerProfile.getUserID());
        } else if (confirmTask.action == 1) {
            PacketRequests.sendRemoveWorkEducationSkillRequest(ProfileConstants.workType, confirmTask.targetId, confirmTask.activity.viewerProfile.getUserID());
        } else if (confirmTask.action == 3) {
            PacketRequests.sendRemoveWorkEducationSkillRequest(ProfileConstants.educationType, confirmTask.targetId, confirmTask.activity.viewerProfile.getUserID());
        }

    }
}
