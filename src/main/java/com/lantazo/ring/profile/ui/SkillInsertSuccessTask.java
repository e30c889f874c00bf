/*
 * Runnable for a successful skill insert: it shows a long success toast, makes the progress bar
 * INVISIBLE rather than GONE, then finishes the add-skill activity.
 */
package com.lantazo.ring.profile.ui;

import android.view.View;

import com.lantazo.live.R;
import com.lantazo.ring.CommonUtils;

class SkillInsertSuccessTask implements Runnable {
    final AddSkillActivity activity;

    SkillInsertSuccessTask(AddSkillActivity activity) {
        this.activity = activity;
    }

    public void run() {
        CommonUtils.toastLong(this.activity.getApplicationContext(), this.activity.getString(R.string.data_inserted_successfully));
        this.activity.progressBar.setVisibility(View.INVISIBLE);
        this.activity.finish();
    }
}
