/*
 * Reports a successful privacy update, clears its pending request id and closes the edit screen
 * once no profile update is pending.
 */
package com.lantazo.ring.profile.ui;

import android.text.TextUtils;

import com.lantazo.live.R;
import com.lantazo.ring.CommonUtils;

class PrivacyUpdatedRunnable implements Runnable {
    final NewAboutEditInfo activity;

    PrivacyUpdatedRunnable(NewAboutEditInfo activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CommonUtils.toastShort(this.activity.getApplicationContext(), this.activity.getString(R.string.privacy_updated_successfully));
        this.activity.privacyRequestId = "";
        // Pairs with UpdatedToastRunnable: each finishes the screen only when the other's request
        // id is already empty, so the screen closes after the later of the two replies.
        if (TextUtils.isEmpty(this.activity.updateRequestId)) {
            this.activity.finish();
        }
    }
}
