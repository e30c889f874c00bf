/*
 * Runnable for a failed skill operation: it only shows a long operation-failed toast, and leaves
 * the progress bar and the activity as they were.
 */
package com.lantazo.ring.profile.ui;

import com.lantazo.live.R;
import com.lantazo.ring.CommonUtils;

class SkillOperationFailTask implements Runnable {
    final AddSkillActivity activity;

    SkillOperationFailTask(AddSkillActivity activity) {
        this.activity = activity;
    }

    public void run() {
        CommonUtils.toastLong(this.activity.getApplicationContext(), this.activity.getString(R.string.operation_failed));
    }
}
