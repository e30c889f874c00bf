/*
 * Opens the education popup menu for the entry bound to this row when the row's menu view is
 * tapped.
 */
package com.lantazo.ring.profile.ui;

import android.view.View;

import com.lantazo.model.ViewProfileDto;

class EducationMenuClickListener implements View.OnClickListener {
    final NewProfileAboutActivity activity;
    final ViewProfileDto profile;

    EducationMenuClickListener(NewProfileAboutActivity activity, ViewProfileDto profile) {
        this.activity = activity;
        this.profile = profile;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The tapped view is passed along, and the id is read from the stored entry at click time,
        // not when the listener is built.
        this.activity.showEducationMenu(v, this.profile.getWseID(), this.profile);
    }
}
