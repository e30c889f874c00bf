/*
 * Ends an error case on the account settings screen by first dismissing the progress indicator,
 * then showing the message in a dialog titled "ERROR".
 */
package com.lantazo.ring.settings;

class ErrorStatusRunnable implements Runnable {
    final AccountSettingsFragment fragment;
    final String message;

    ErrorStatusRunnable(AccountSettingsFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        fragment.dismissProgress();
        fragment.showMessageDialog("ERROR", message);
    }
}
