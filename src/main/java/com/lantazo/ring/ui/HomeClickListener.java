package com.lantazo.ring.ui;

import android.view.View;

import com.lantazo.ringme.HomeActivity;

/**
 * OK on the login failure dialog goes to home.
 */
class HomeClickListener implements View.OnClickListener {
    final LogoutActivity activity;

    HomeClickListener(LogoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HomeActivity.startHomeActivity(activity);
    }
}
