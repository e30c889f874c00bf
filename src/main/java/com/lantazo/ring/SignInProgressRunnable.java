/*
 * Dismisses the sign-in progress and clears loggingIn, which stops SignInNetworkRetryRunnable from
 * reacting afterwards.
 */
package com.lantazo.ring;

class SignInProgressRunnable implements Runnable {
    final SignInPasswordActivity activity;

    SignInProgressRunnable(SignInPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissProgress(true);

        activity.loggingIn = false;
    }
}
