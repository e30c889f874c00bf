/*
 * Builds and shows the two-button delete confirmation; ProfessionListView.confirmDelete posts it
 * with runOnUiThread, so the dialog is created on the UI thread. The confirm listener later reads
 * professions, deleteList and owner from this object.
 */
package com.lantazo.ring.profile.update;

import android.view.View;

import com.lantazo.utils.DialogHelper;

import java.util.ArrayList;

class DeleteConfirmRunnable implements Runnable {
    final ProfessionListView owner;
    final ArrayList professions;
    final ArrayList deleteList;
    final String message;

    DeleteConfirmRunnable(ProfessionListView owner, ArrayList professionsList, ArrayList deleteList, String message) {
        this.owner = owner;
        this.professions = professionsList;
        this.deleteList = deleteList;
        this.message = message;
    }

    @Override
    public void run() {

        View.OnClickListener dialogBtn2 = new ConfirmClickListener(this);
        View.OnClickListener dialogBtn1 = new CancelClickListener(this);
        // The title and button labels are fixed text here; only the message comes from the caller.
        DialogHelper.showDialogWithDoubleBtn(owner.activity, "Confirmation",
                message, "YES", "Cancel", dialogBtn1, dialogBtn2, true);
    }
}
