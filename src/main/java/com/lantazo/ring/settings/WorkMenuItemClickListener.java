/*
 * Handles the popup menu for one work entry. The item titled "Edit" opens the add-work screen with
 * the entry's id and profile as extras. Any other item asks the settings fragment to confirm
 * deleting that entry.
 */
package com.lantazo.ring.settings;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.lantazo.live.R;
import com.lantazo.model.ViewProfileDto;
import com.lantazo.ring.App;
import com.lantazo.ring.profile.ui.AddWorkActivity;

class WorkMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final ProfileSettingsFragment settings;
    final String id;
    final ViewProfileDto profile;

    WorkMenuItemClickListener(ProfileSettingsFragment settings, String id, ViewProfileDto profile) {
        this.settings = settings;
        this.id = id;
        this.profile = profile;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Items are told apart by their exact title, so any item not titled "Edit" is treated as
        // delete.
        if (menuItem.getTitle().equals("Edit")) {
            Intent intent = new Intent(App.getContext(), AddWorkActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("profile", profile);
            settings.startActivity(intent);
        } else {
            // 2 = work entry
            settings.notifyActionResult(2, settings.getString(R.string.delete_experience), id);
        }
        return true;
    }
}
