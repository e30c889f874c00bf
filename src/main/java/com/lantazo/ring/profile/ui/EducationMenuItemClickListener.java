/*
 * Handles a choice in an education entry's popup menu: Edit starts AddEducationActivity with the
 * id and entry as "id" and "profile" extras, and any other item passes the delete_education text
 * and the id to postUiUpdate.
 */
package com.lantazo.ring.profile.ui;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.lantazo.live.R;
import com.lantazo.model.ViewProfileDto;

class EducationMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final NewProfileAboutActivity activity;
    final String id;
    final ViewProfileDto profile;

    EducationMenuItemClickListener(NewProfileAboutActivity activity, String id, ViewProfileDto profile) {
        this.activity = activity;
        this.id = id;
        this.profile = profile;
    }

    @Override // androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
    public boolean onMenuItemClick(MenuItem item) {
        // The title is compared exactly with the literal "Edit"; every other title falls through
        // to the delete branch.
        if (item.getTitle().equals("Edit")) {
            Intent intent = new Intent(this.activity.activity, AddEducationActivity.class);
            intent.putExtra("id", this.id);
            intent.putExtra("profile", this.profile);
            this.activity.startActivity(intent);
        } else {
            // Education uses code 1 here, where the work and skill listeners pass 2 and 3 with
            // their own strings.
            this.activity.postUiUpdate(1, this.activity.getString(R.string.delete_education), this.id);
        }
        // Returning true tells PopupMenu the click was handled.
        return true;
    }
}
