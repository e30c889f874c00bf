/*
 * Runnable for a successful work update: it shows a long data-updated toast, hides the progress
 * bar and finishes the add-work activity. Only the toast message differs from the insert-success
 * task.
 */
package com.lantazo.ring.profile.ui;

import android.view.View;

import com.lantazo.live.R;
import com.lantazo.ring.CommonUtils;

class WorkUpdateSuccessTask implements Runnable {
    final AddWorkActivity activity;

    WorkUpdateSuccessTask(AddWorkActivity activity) {
        this.activity = activity;
    }

    public void run() {
        CommonUtils.toastLong(this.activity.getApplicationContext(), this.activity.getString(R.string.data_updated));
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.finish();
    }
}
