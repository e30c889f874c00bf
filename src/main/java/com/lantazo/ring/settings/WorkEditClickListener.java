/*
 * On click of a work row's edit control, opens the work popup menu anchored at the edit_icon view
 * found inside the stored view, passing the entry's getWseID value and profile data.
 */
package com.lantazo.ring.settings;

import android.view.View;

import com.lantazo.live.R;
import com.lantazo.model.ViewProfileDto;

class WorkEditClickListener implements View.OnClickListener {
    final ProfileSettingsFragment settings;
    final View editIcon;
    final ViewProfileDto profile;

    WorkEditClickListener(ProfileSettingsFragment settings, View editIcon, ViewProfileDto profile) {
        this.settings = settings;
        this.editIcon = editIcon;
        this.profile = profile;
    }

    @Override
    public void onClick(View view) {
        settings.showWorkMenu(editIcon.findViewById(R.id.edit_icon), profile.getWseID(), profile);
    }
}
