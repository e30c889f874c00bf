package com.lantazo.ring.profile.ui;

import android.view.View;

class EducationCheckedListener implements View.OnClickListener {
    final AddEducationActivity activity;
    private long savedToTime;

    EducationCheckedListener(AddEducationActivity activity) {
        this.activity = activity;
    }

    /**
     * Checking sets toTime to 0 and shows the "currently studying" label in place of the end date.
     * Unchecking restores the previous toTime.
     */
    public void onClick(View view) {
        if (this.activity.currentWorkCheck.isChecked()) {
            this.savedToTime = this.activity.toTime;
            this.activity.toTime = 0L;
            this.activity.currentlyWorking = true;
            this.activity.toDateText.setVisibility(View.GONE);
            this.activity.currentlyStudyingText.setVisibility(View.VISIBLE);
        } else {
            this.activity.toTime = this.savedToTime;
            this.activity.currentlyWorking = false;
            this.activity.toDateText.setVisibility(View.VISIBLE);
            this.activity.currentlyStudyingText.setVisibility(View.GONE);
        }

    }
}
