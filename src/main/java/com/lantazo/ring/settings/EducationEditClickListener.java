/*
 * Click listener bound to one education row. On any click it opens the fragment's education menu,
 * anchored on the captured row's edit icon rather than the clicked view, passing the item and its
 * getWseID value.
 */
package com.lantazo.ring.settings;

import android.view.View;

import com.lantazo.live.R;
import com.lantazo.model.ViewProfileDto;

class EducationEditClickListener implements View.OnClickListener {
    final ProfileSettingsFragment owner;
    final View view;
    final ViewProfileDto item;

    EducationEditClickListener(ProfileSettingsFragment profileSettingsFragment, View view, ViewProfileDto viewProfileDto) {
        owner = profileSettingsFragment;
        this.view = view;
        item = viewProfileDto;
    }

    @Override
    public void onClick(View clickedView) {
        owner.showEducationMenu(view.findViewById(R.id.edit_icon), item.getWseID(), item);
    }
}
