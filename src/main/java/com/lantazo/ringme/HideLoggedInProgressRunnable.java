package com.lantazo.ringme;

import android.view.View;

/**
 * Hides the sign-in spinner once the login reply has arrived.
 */
class HideLoggedInProgressRunnable implements Runnable {
    final LoggedInActivity activity;

    HideLoggedInProgressRunnable(LoggedInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.GONE);
    }
}
