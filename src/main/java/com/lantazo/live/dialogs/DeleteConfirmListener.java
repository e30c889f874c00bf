/*
 * Handles the delete-schedule confirmation. The right button, labelled yes by
 * ScheduleEditDeleteSheet, sends a delete request for the owner's schedule UTC time and user table
 * id.
 */
package com.lantazo.live.dialogs;

import android.view.View;

import com.lantazo.live.request.LiveServerRequests;
import com.lantazo.utils.DialogHelper;

class DeleteConfirmListener implements DialogHelper.DoubleButtonListener {
    final ScheduleEditDeleteSheet owner;
    DeleteConfirmListener( ScheduleEditDeleteSheet owner ) {
        this.owner = owner;
    }

    @Override
    public void onRightButtonClick(View view) {
        LiveServerRequests.sendDeleteLiveScheduleRequest(owner.schedule.getUtcTime(), owner.userTableId, false);
    }

    @Override
    public void onLeftButtonClick(View view) {

    }
}
