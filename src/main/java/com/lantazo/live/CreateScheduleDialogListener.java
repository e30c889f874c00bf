/*
 * Closes the schedule screen whichever dialog button is pressed, left or right, so neither button
 * keeps the screen open.
 */
package com.lantazo.live;

import android.view.View;

import com.lantazo.utils.DialogHelper;

class CreateScheduleDialogListener implements DialogHelper.DoubleButtonListener{

    final CreateLiveScheduleActivity activity;

    CreateScheduleDialogListener(CreateLiveScheduleActivity activity)
    {
        this.activity = activity;
    }

    public void onLeftButtonClick(View view)
    {
        activity.finish();
    }

    public void onRightButtonClick(View view)
    {
        activity.finish();
    }
}
