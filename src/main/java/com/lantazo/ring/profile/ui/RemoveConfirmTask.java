/*
 * Runnable that shows a two-button confirmation dialog with the given message for removing a work,
 * skill or education entry. The action code and target id stay on the task, where the button
 * listeners read them.
 */
package com.lantazo.ring.profile.ui;

import com.lantazo.live.R;
import com.lantazo.utils.DialogHelper;

class RemoveConfirmTask implements Runnable {
    final NewProfileAboutActivity activity;
    final int action;
    final String targetId;
    final String message;

    RemoveConfirmTask(NewProfileAboutActivity activity, int action, String targetId, String message) {
        this.activity = activity;
        this.action = action;
        this.targetId = targetId;
        this.message = message;
    }

    public void run() {
        // Both listeners get this task, which is how the confirm handler reaches the action, the
        // target id and the viewer profile.
        RemoveConfirmClickListener confirmListener = new RemoveConfirmClickListener(this);
        CancelClickListener cancelListener = new CancelClickListener(this);
        DialogHelper.showDialogWithDoubleBtn(this.activity.activity, this.activity.getString(R.string.settings_confirmation), this.message, this.activity.getString(R.string.yes), this.activity.getString(R.string.cancel), cancelListener, confirmListener, true);
    }
}
