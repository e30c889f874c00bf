/*
 * Handles a pick in a profession row's popup menu: Edit opens the update screen, and any other
 * item asks to confirm deletion.
 */
package com.lantazo.ring.profile.update;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.lantazo.live.R;
import com.lantazo.ring.profile.update.presentation.RingProfileUpdateActivity;

class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final ProfessionListView owner;
    final String professionName;


    MenuItemClickListener(ProfessionListView owner, String professionName) {
        this.owner = owner;
        this.professionName = professionName;

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // professions now holds only the chosen name, and the same list object is passed on, so a
        // later pick alters what a pending confirmation sends.
        owner.professions.clear();
        owner.professions.add(professionName);
        // Matches on title text, so renaming the Edit item sends it to the delete branch.
        if (item.getTitle().equals("Edit")) {
            RingProfileUpdateActivity.startActivity(owner.activity, owner.user, 2, "Edit Profession", owner.professions);
        } else {
            owner.confirmDelete(null, owner.professions, owner.activity.getString(R.string.delete_profession));
        }
        return true;
    }
}
