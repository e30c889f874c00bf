/*
 * Opens the home activity from sign-in, but only once a non-empty user identity is stored; errors
 * are logged.
 */
package com.lantazo.ringme;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.log.DebugLog;

class SignInHomeRedirectRunnable implements Runnable {

    final SignInFragment fragment;

    SignInHomeRedirectRunnable(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            String userIdentity = UserHelper.getUserIdentity();
            // A null or empty identity leaves the user on the sign-in screen.
            if (userIdentity != null && userIdentity.length() > 0) {
                HomeActivity.startHomeActivity(fragment.getActivity());
            }
        } catch (Exception e) {
            DebugLog.printStackTrace("SignInFragment", e);
        }
    }
}
