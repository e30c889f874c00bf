/*
 * Handles the popup menu for one skill entry. The item titled "Edit" opens the add-skill screen
 * with the owner profile, entry id and data. Any other item asks the fragment to confirm deleting
 * the skill.
 */
package com.lantazo.ring.settings;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.lantazo.live.R;
import com.lantazo.model.ViewProfileDto;
import com.lantazo.ring.profile.ui.AddSkillActivity;

class SkillMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final ProfileSettingsFragment settings;
    final String id;
    final ViewProfileDto profile;

    SkillMenuItemClickListener(ProfileSettingsFragment settings, String id, ViewProfileDto profile) {
        this.settings = settings;
        this.id = id;
        this.profile = profile;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Items are told apart by their exact title, so anything not titled "Edit" counts as
        // delete.
        if (menuItem.getTitle().equals("Edit")) {
            AddSkillActivity.startActivity(settings.hostActivity, settings.ownerProfile, id, profile);
        } else {
            // 3 = skill entry
            settings.notifyActionResult(3, settings.getString(R.string.delete_skill), id);
        }
        return true;
    }
}
