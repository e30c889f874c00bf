/*
 * Confirm-button handler for the delete dialog that sends the modify-profession request.
 */
package com.lantazo.ring.profile.update;

import android.view.View;

import com.lantazo.app.manager.PacketRequests;

class ConfirmClickListener implements View.OnClickListener {
    final DeleteConfirmRunnable parent;

    ConfirmClickListener(DeleteConfirmRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        // When reached from the item menu, professions arrives null and deleteList holds the one
        // chosen name.
        PacketRequests.sendModifyProfessionRequest(parent.professions, parent.deleteList, parent.owner.user.getUserID());
    }
}
