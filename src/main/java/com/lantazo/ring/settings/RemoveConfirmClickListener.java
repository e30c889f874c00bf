/*
 * Handles the confirm button of the remove-confirmation dialog by sending a removal request for
 * the parent's entry id under the fragment's roleId. The entry type constant is chosen from the
 * parent's numeric type, and a type outside 1 to 3 sends nothing.
 */
package com.lantazo.ring.settings;

import android.view.View;

import com.lantazo.app.manager.PacketRequests;
import com.lantazo.ring.profile.ui.ProfileConstants;

class RemoveConfirmClickListener implements View.OnClickListener {
    final RemoveConfirmRunnable parent;

    RemoveConfirmClickListener(RemoveConfirmRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        // 2 = work, 1 = education, 3 = skill
        if (parent.type == 2) {
            PacketRequests.sendRemoveWorkEducationSkillRequest(ProfileConstants.skillType, parent.id, parent.settings.roleId);
        } else if (parent.type == 1) {
            PacketRequests.sendRemoveWorkEducationSkillRequest(ProfileConstants.workType, parent.id, parent.settings.roleId);
        } else if (parent.type == 3) {
            PacketRequests.sendRemoveWorkEducationSkillRequest(ProfileConstants.educationType, parent.id, parent.settings.roleId);
        }
    }
}
