/*
 * Calls ActivityUtils.startRingID with the stored activity, like LogAndStartRingIdClickListener
 * but without the debug line.
 */
package com.lantazo.wallet.helper;

import android.app.Activity;
import android.view.View;

import com.lantazo.utils.ActivityUtils;

final class StartRingIdClickListener implements View.OnClickListener {
    final Activity activity;

    StartRingIdClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityUtils.startRingID(activity);
    }
}
