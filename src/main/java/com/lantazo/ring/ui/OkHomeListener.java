/*
 * Dialog button handler that opens the home screen from the logout screen, used for the OK button
 * of the ringID-changed dialog.
 */
package com.lantazo.ring.ui;

import android.content.DialogInterface;

import com.lantazo.ringme.HomeActivity;

class OkHomeListener implements DialogInterface.OnClickListener {
    final LogoutActivity activity;

    OkHomeListener(LogoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HomeActivity.startHomeActivity(activity);
    }
}
