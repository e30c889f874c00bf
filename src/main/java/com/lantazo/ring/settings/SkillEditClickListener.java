/*
 * On click of a skill row's edit control, opens the skill popup menu anchored at the edit_icon
 * view found inside the stored view, passing the entry's getWseID value and profile data.
 */
package com.lantazo.ring.settings;

import android.view.View;

import com.lantazo.live.R;
import com.lantazo.model.ViewProfileDto;

class SkillEditClickListener implements View.OnClickListener {
    final ProfileSettingsFragment settings;
    final View editIcon;
    final ViewProfileDto profile;

    SkillEditClickListener(ProfileSettingsFragment settings, View editIcon, ViewProfileDto profile) {
        this.settings = settings;
        this.editIcon = editIcon;
        this.profile = profile;
    }

    @Override
    public void onClick(View view) {
        settings.showSkillMenu(editIcon.findViewById(R.id.edit_icon), profile.getWseID(), profile);
    }
}
