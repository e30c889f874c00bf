/*
 * Runnable for a failed education operation: it shows a long operation-failed toast and hides the
 * progress bar, while leaving the activity open.
 */
package com.lantazo.ring.profile.ui;

import android.view.View;

import com.lantazo.live.R;
import com.lantazo.ring.CommonUtils;

class EducationOperationFailTask implements Runnable {
    final AddEducationActivity activity;

    EducationOperationFailTask(AddEducationActivity activity) {
        this.activity = activity;
    }

    public void run() {
        CommonUtils.toastLong(this.activity.getApplicationContext(), this.activity.getString(R.string.operation_failed));
        this.activity.progressBar.setVisibility(View.GONE);
    }
}
