package com.lantazo.ring.profile.ui;

import android.view.View;

class WorkCurrentCheckListener implements View.OnClickListener {
    final AddWorkActivity activity;

    WorkCurrentCheckListener(AddWorkActivity activity) {
        this.activity = activity;
    }

    /**
     * Checking sets toTime to 0 and shows "present" instead of the end date. Unchecking only swaps
     * the views back and does not restore toTime.
     */
    public void onClick(View view) {
        if (this.activity.currentWorkCheck.isChecked()) {
            this.activity.toTime = 0L;
            this.activity.toPresentView.setVisibility(View.VISIBLE);
            this.activity.toDateView.setVisibility(View.GONE);
        } else {
            this.activity.toPresentView.setVisibility(View.GONE);
            this.activity.toDateView.setVisibility(View.VISIBLE);
        }

    }
}
