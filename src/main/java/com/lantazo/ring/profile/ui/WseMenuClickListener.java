/*
 * Opens the work popup menu for the entry bound to this row when its menu view is tapped.
 */
package com.lantazo.ring.profile.ui;

import android.view.View;

import com.lantazo.model.ViewProfileDto;

class WseMenuClickListener implements View.OnClickListener {
    final NewProfileAboutActivity activity;
    final ViewProfileDto profile;

    WseMenuClickListener(NewProfileAboutActivity activity, ViewProfileDto profile) {
        this.activity = activity;
        this.profile = profile;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The tapped view is passed along, and the id is read from the entry when clicked, not
        // when the listener is built.
        this.activity.showWorkMenu(v, this.profile.getWseID(), this.profile);
    }
}
