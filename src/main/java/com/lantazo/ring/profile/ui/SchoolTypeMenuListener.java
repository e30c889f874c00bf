/*
 * Popup menu handler that sets the school label to graduate school or college, depending on which
 * item was picked.
 */
package com.lantazo.ring.profile.ui;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.lantazo.live.R;

class SchoolTypeMenuListener implements PopupMenu.OnMenuItemClickListener {
    final AddEducationActivity activity;

    SchoolTypeMenuListener(AddEducationActivity activity) {
        this.activity = activity;
    }

    public boolean onMenuItemClick(MenuItem item) {
        // Titles are compared by text, so any title other than the graduate-school string falls
        // back to the college label.
        if (item.getTitle().equals(this.activity.getString(R.string.graduate_school))) {
            this.activity.collegeText.setText(this.activity.getString(R.string.graduate_school));
        } else {
            this.activity.collegeText.setText(this.activity.getString(R.string.college));
        }

        // Returning true tells the popup menu that the click was handled.
        return true;
    }
}
