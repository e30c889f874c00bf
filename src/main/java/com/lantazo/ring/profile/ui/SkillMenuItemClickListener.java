/*
 * Handles a skill popup choice: Edit starts AddSkillActivity with the viewer profile, the id and
 * the entry, and any other item hands the delete_skill text and the id to postUiUpdate.
 */
package com.lantazo.ring.profile.ui;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.lantazo.live.R;
import com.lantazo.model.ViewProfileDto;

class SkillMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final NewProfileAboutActivity activity;
    final String id;
    final ViewProfileDto profile;

    SkillMenuItemClickListener(NewProfileAboutActivity activity, String id, ViewProfileDto profile) {
        this.activity = activity;
        this.id = id;
        this.profile = profile;
    }

    @Override // androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
    public boolean onMenuItemClick(MenuItem item) {
        // Exact match on the literal "Edit"; all other titles take the delete branch.
        if (item.getTitle().equals("Edit")) {
            AddSkillActivity.startActivity(this.activity.activity, this.activity.viewerProfile, this.id, this.profile);
        } else {
            // Code 3 here, against 1 for education and 2 for work.
            this.activity.postUiUpdate(3, this.activity.getString(R.string.delete_skill), this.id);
        }
        // Returning true marks the click as handled.
        return true;
    }
}
