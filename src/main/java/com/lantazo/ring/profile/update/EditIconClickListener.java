/*
 * Tap handler for a profession row's edit icon that opens the edit/delete popup menu for that
 * profession.
 */
package com.lantazo.ring.profile.update;

import android.view.View;
import android.widget.ImageView;

class EditIconClickListener implements View.OnClickListener {
    final ProfessionListView owner;
    final ImageView icon;
    final String professionName;

    EditIconClickListener(ProfessionListView owner, ImageView ivEditIcon, String profession) {
        this.owner = owner;
        this.icon = ivEditIcon;
        this.professionName = profession;
    }

    @Override
    public void onClick(View view) {
        // icon is the view this listener is set on, so the menu anchors at the tapped icon.
        owner.showItemMenu(icon, professionName);
    }
}
