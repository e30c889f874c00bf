/*
 * Shows the given message through the activity's error dialog with an empty title.
 */
package com.lantazo.ring;

class SignInErrorRunnable implements Runnable {
    final SignInPasswordActivity activity;
    final String message;

    SignInErrorRunnable(SignInPasswordActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.showErrorMessage("", message);
    }
}
