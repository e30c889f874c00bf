/*
 * Broadcast receiver that calls UserHelper.getUserTableId when the device time or time zone
 * changes while a user is logged in.
 */
package com.lantazo.ring;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lantazo.app.manager.UserHelper;

class TimeChangeReceiver extends BroadcastReceiver {
    final App app;

    TimeChangeReceiver(App app) {
        this.app = app;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        assert action != null;

        // Broadcasts with any other action are ignored.
        if (action.equals(Intent.ACTION_TIME_CHANGED) || action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
            if (UserHelper.isLoogedIn()) {
                UserHelper.getUserTableId();
            }
        }
    }
}
