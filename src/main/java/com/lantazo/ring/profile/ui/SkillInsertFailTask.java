/*
 * Runnable for a failed skill insert: it hides the progress bar as INVISIBLE, which keeps its
 * layout space, then shows a long failure toast while leaving the activity open.
 */
package com.lantazo.ring.profile.ui;

import android.view.View;

import com.lantazo.live.R;
import com.lantazo.ring.CommonUtils;

class SkillInsertFailTask implements Runnable {
    final AddSkillActivity activity;

    SkillInsertFailTask(AddSkillActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.progressBar.setVisibility(View.INVISIBLE);
        CommonUtils.toastLong(this.activity.getApplicationContext(), this.activity.getString(R.string.data_insertion_fail));
    }
}
