/*
 * OK handler for the non-cancelable page-created dialog: it dismisses the activity's confirm
 * dialog, then opens the congratulation screen with the new page and channel type.
 */
package com.lantazo.ring;

import android.content.DialogInterface;

class PageCreatedOkListener implements DialogInterface.OnClickListener {
    final ShowPageCreatedDialogTask task;

    PageCreatedOkListener(ShowPageCreatedDialogTask task) {
        this.task = task;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.task.activity.confirmDialog.dismiss();
        LiveCongratulationActivity.startActivity(this.task.activity, this.task.page, this.task.activity.channelType);
    }
}
