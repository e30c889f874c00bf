/*
 * Reports a completed profile update with a short toast, resets updateResponse, and closes the
 * activity unless privacyResponse still holds text.
 */
package com.lantazo.ring;

import android.text.TextUtils;

import com.lantazo.utils.ListUtils;

import java.util.Arrays;

class AboutEditUpdatedRunnable implements Runnable {
    final AboutEditInfo activity;

    AboutEditUpdatedRunnable(AboutEditInfo activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Example: changedFieldNames ["Name", "Gender"] prints as "[Name, Gender]", loses its
        // brackets and becomes "Name, Gender updated successfully"; an empty list gives "Profile
        // information updated successfully".
        String message = (ListUtils.isNotEmpty(activity.changedFieldNames) ? Arrays.toString(activity.changedFieldNames.toArray()).replace("[", "").replace("]", "") : "Profile information") + " updated successfully";
        CommonUtils.toastShort(activity.getApplicationContext(), message);

        activity.updateResponse = "";
        if (TextUtils.isEmpty(activity.privacyResponse)) {
            activity.finish();
        }
    }
}
