package com.lantazo.ring.ui;

import android.content.DialogInterface;

import com.lantazo.ringme.HomeActivity;

/**
 * Cancel on the mandatory download dialog still goes to home.
 */
class CancelHomeListener implements DialogInterface.OnClickListener {
    final LogoutActivity activity;

    CancelHomeListener(LogoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HomeActivity.startHomeActivity(activity);
    }
}
