/*
 * On each click, logs a debug line under the WalletDialogs tag and then calls
 * ActivityUtils.startRingID with the stored activity.
 */
package com.lantazo.wallet.helper;

import android.app.Activity;
import android.view.View;

import com.lantazo.log.DebugLog;
import com.lantazo.utils.ActivityUtils;

final class LogAndStartRingIdClickListener implements View.OnClickListener {
    final Activity activity;

    LogAndStartRingIdClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DebugLog.debugLog(WalletDialogs.TAG, "showMobileVerificationDialog verify.");
        ActivityUtils.startRingID(activity);
    }
}
