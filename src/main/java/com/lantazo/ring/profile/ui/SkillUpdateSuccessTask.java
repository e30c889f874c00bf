/*
 * Runnable for a successful skill update: it shows a long data-updated toast, then finishes the
 * activity without touching the progress bar.
 */
package com.lantazo.ring.profile.ui;

import com.lantazo.live.R;
import com.lantazo.ring.CommonUtils;

class SkillUpdateSuccessTask implements Runnable {
    final AddSkillActivity activity;

    SkillUpdateSuccessTask(AddSkillActivity activity) {
        this.activity = activity;
    }

    public void run() {
        CommonUtils.toastLong(this.activity.getApplicationContext(), this.activity.getString(R.string.data_updated));
        this.activity.finish();
    }
}
