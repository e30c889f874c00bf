/*
 * Ends a pending sign-in wait and shows activity.serverMessage, choosing the dialog by the numeric
 * code.
 */
package com.lantazo.ring;

import android.view.View;
import android.view.WindowManager;

class SignInErrorCodeRunnable implements Runnable {
    final SignInPasswordActivity activity;
    final int code;

    SignInErrorCodeRunnable(SignInPasswordActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        // Only when the progress bar is showing: touches are re-enabled by clearing
        // FLAG_NOT_TOUCHABLE and the progress bar and background overlay are hidden.
        if (activity.progressBar.getVisibility() == View.VISIBLE) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            activity.progressBar.setVisibility(View.GONE);
            activity.hiddenBgLayout.setVisibility(View.GONE);
        }

        // Codes 24 and 49 use showMessage; any other code goes to showErrorMessage with an empty
        // title. The text comes from serverMessage, so it must be set before this runs.
        if (code == 24 || code == 49) {
            activity.showMessage(activity.serverMessage);
        } else {
            activity.showErrorMessage("", activity.serverMessage);
        }
    }
}
