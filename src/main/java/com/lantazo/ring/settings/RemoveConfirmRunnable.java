/*
 * Shows a two-button confirmation dialog with the given message over the profile settings host
 * activity. It wires a RemoveConfirmClickListener, which reads this runnable's type, id and
 * fragment to send the removal, and a CancelClickListener that takes no action.
 */
package com.lantazo.ring.settings;

import com.lantazo.utils.DialogHelper;

class RemoveConfirmRunnable implements Runnable {
    final ProfileSettingsFragment settings;
    final int type;
    final String id;
    final String message;

    RemoveConfirmRunnable(ProfileSettingsFragment settings, int type, String id, String message) {
        this.settings = settings;
        this.type = type;
        this.id = id;
        this.message = message;
    }

    @Override
    public void run() {
        RemoveConfirmClickListener confirmListener = new RemoveConfirmClickListener(this);
        CancelClickListener cancelListener = new CancelClickListener(this);
        DialogHelper.showDialogWithDoubleBtn(settings.hostActivity, "Confirmation", message, "YES", "Cancel", cancelListener, confirmListener, true);
    }
}
