/*
 * Moves straight to the home screen when a stored user identity exists, finishing this sign-in
 * activity.
 */
package com.lantazo.ring;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.log.DebugLog;
import com.lantazo.ringme.HomeActivity;

class SignInAutoLoginRunnable implements Runnable {
    final SignInPasswordActivity activity;

    SignInAutoLoginRunnable(SignInPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String identity = UserHelper.getUserIdentity();

            // A null or empty identity leaves the sign-in screen open.
            if (identity != null && identity.length() > 0) {
                HomeActivity.startHomeActivity(activity);
                activity.finish();
            }
        } catch (Exception e) {
            DebugLog.printStackTrace("SignInPasswordActivity", e);
        }
    }
}
