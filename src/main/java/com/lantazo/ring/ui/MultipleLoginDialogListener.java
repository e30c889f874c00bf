package com.lantazo.ring.ui;

import android.view.View;

import com.lantazo.live.SplashScreen;

/**
 * OK on the multiple login dialog sends the user to splash.
 */
class MultipleLoginDialogListener implements View.OnClickListener {
    final LogoutActivity activity;

    MultipleLoginDialogListener(LogoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SplashScreen.startActivityAfterMultipleLogin(activity);
    }
}
