/*
 * Reacts to a lost network only while a sign-in is in progress.
 */
package com.lantazo.ring;

import android.view.View;

import com.lantazo.live.R;

class SignInNetworkRetryRunnable implements Runnable {
    final SignInPasswordActivity activity;

    SignInNetworkRetryRunnable(SignInPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loggingIn) {
            // The error dialog appears only when the progress bar is visible, but
            // onNetworkUnavailable runs for any login in progress.
            if (activity.progressBar.getVisibility() == View.VISIBLE) {
                activity.showErrorMessage(activity.getString(R.string.error), activity.getString(R.string.check_network_and_retry_later));
            }
            activity.onNetworkUnavailable();
        }
    }
}
