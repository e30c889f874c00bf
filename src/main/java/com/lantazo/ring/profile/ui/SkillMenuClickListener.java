/*
 * Opens the skill popup menu for the entry bound to this row when its menu view is tapped.
 */
package com.lantazo.ring.profile.ui;

import android.view.View;

import com.lantazo.model.ViewProfileDto;

class SkillMenuClickListener implements View.OnClickListener {
    final NewProfileAboutActivity activity;
    final ViewProfileDto profile;

    SkillMenuClickListener(NewProfileAboutActivity activity, ViewProfileDto profile) {
        this.activity = activity;
        this.profile = profile;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The tapped view is passed along, with the id read from the entry at click time.
        this.activity.showSkillMenu(v, this.profile.getWseID(), this.profile);
    }
}
