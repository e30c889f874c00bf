package com.lantazo.ring.profile.ui;

import android.view.View;

class WorkCurrentCheckListener implements View.OnClickListener {
    final AddWorkActivity activity;
    private long savedToTime;

    WorkCurrentCheckListener(AddWorkActivity activity) {
        this.activity = activity;
    }

    /**
     * Checking sets toTime to 0 and shows "present" instead of the end date. Unchecking swaps
     * the views back and restores the previous toTime.
     */
    public void onClick(View view) {
        if (this.activity.currentWorkCheck.isChecked()) {
            this.savedToTime = this.activity.toTime;
            this.activity.toTime = 0L;
            this.activity.toPresentView.setVisibility(View.VISIBLE);
            this.activity.toDateView.setVisibility(View.GONE);
        } else {
            this.activity.toTime = this.savedToTime;
            this.activity.toPresentView.setVisibility(View.GONE);
            this.activity.toDateView.setVisibility(View.VISIBLE);
        }

    }
}
