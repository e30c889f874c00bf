/*
 * Confirms a profile update with a toast naming the changed fields, clears the update request id
 * and closes the screen unless a privacy update is still pending.
 */
package com.lantazo.ring.profile.ui;

import android.text.TextUtils;

import com.lantazo.live.R;
import com.lantazo.ring.CommonUtils;
import com.lantazo.utils.ListUtils;

import java.util.Arrays;

class UpdatedToastRunnable implements Runnable {
    final NewAboutEditInfo activity;

    UpdatedToastRunnable(NewAboutEditInfo activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Labels are joined by stripping brackets from Arrays.toString, so [Name, Gender] becomes
        // "Name, Gender" before the updated_successfully text; with no labels, profile_information
        // is used.
        CommonUtils.toastShort(this.activity.getApplicationContext(), (ListUtils.isNotEmpty(this.activity.changedFieldLabels) ? Arrays.toString(this.activity.changedFieldLabels.toArray()).replace("[", "").replace("]", "") : this.activity.getString(R.string.profile_information)) + this.activity.getString(R.string.updated_successfully));
        this.activity.updateRequestId = "";
        // Mirror of PrivacyUpdatedRunnable: whichever reply arrives last finishes the screen.
        if (TextUtils.isEmpty(this.activity.privacyRequestId)) {
            this.activity.finish();
        }
    }
}
