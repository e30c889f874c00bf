package com.lantazo.ring.ui;

import android.view.View;

import com.lantazo.live.SplashScreen;

/**
 * Sends the user to the splash flow for a second-device login.
 */
class MultipleLoginSplashListener implements View.OnClickListener {
    final LogoutActivity activity;

    MultipleLoginSplashListener(LogoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SplashScreen.startActivityAfterMultipleLogin(activity);
    }
}
