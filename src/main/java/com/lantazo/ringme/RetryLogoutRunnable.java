/*
 * Runnable that, when run, opens the logout screen with the HomeActivity's selected tab index and
 * message, but only for indices 1 through 6.
 */
package com.lantazo.ringme;

import com.lantazo.ring.ui.LogoutActivity;

class RetryLogoutRunnable implements Runnable {
    final HomeActivity activity;

    RetryLogoutRunnable(HomeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // Indices 0 or below and 7 or above are skipped, so run does nothing; for example, 6
        // passes and 7 does not.
        if (activity.selectedTabIndex > 0 && activity.selectedTabIndex < 7) {
            LogoutActivity.startLogoutActivity(activity, activity.selectedTabIndex, activity.message);
        }
    }
}
