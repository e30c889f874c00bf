/*
 * Handles a work-entry popup choice: Edit starts AddWorkActivity with the id and entry as "id" and
 * "profile" extras, and any other item sends the delete_experience text and the id to
 * postUiUpdate.
 */
package com.lantazo.ring.profile.ui;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.lantazo.live.R;
import com.lantazo.model.ViewProfileDto;

class WorkMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final NewProfileAboutActivity activity;
    final String id;
    final ViewProfileDto profile;

    WorkMenuItemClickListener(NewProfileAboutActivity activity, String id, ViewProfileDto profile) {
        this.activity = activity;
        this.id = id;
        this.profile = profile;
    }

    @Override // androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
    public boolean onMenuItemClick(MenuItem item) {
        // Only an exact "Edit" title takes the edit branch; every other title takes the delete
        // branch.
        if (item.getTitle().equals("Edit")) {
            Intent intent = new Intent(this.activity.activity, AddWorkActivity.class);
            intent.putExtra("id", this.id);
            intent.putExtra("profile", this.profile);
            this.activity.startActivity(intent);
        } else {
            // Code 2 here, against 1 for education and 3 for skills.
            this.activity.postUiUpdate(2, this.activity.getString(R.string.delete_experience), this.id);
        }
        // Returning true marks the click as handled.
        return true;
    }
}
