/*
 * Runnable for a successful education insert: it shows a long success toast, hides the progress
 * bar, then finishes the add-education activity. The toast uses the application context, so it is
 * not tied to the activity that finish closes.
 */
package com.lantazo.ring.profile.ui;

import android.view.View;

import com.lantazo.live.R;
import com.lantazo.ring.CommonUtils;

class EducationInsertSuccessTask implements Runnable {
    final AddEducationActivity activity;

    EducationInsertSuccessTask(AddEducationActivity activity) {
        this.activity = activity;
    }

    public void run() {
        CommonUtils.toastLong(this.activity.getApplicationContext(), this.activity.getString(R.string.data_inserted_successfully));
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.finish();
    }
}
