/*
 * Shows its message in the activity's message dialog with an empty title.
 */
package com.lantazo.ring;

class RecoverPasswordErrorRunnable implements Runnable {
    final RecoverPasswordActivity activity;
    final String message;

    RecoverPasswordErrorRunnable(RecoverPasswordActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.showMessageDialog("", message);
    }
}
