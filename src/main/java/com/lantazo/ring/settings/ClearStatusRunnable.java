/*
 * Re-enables the change-password button, then shows the fragment's message dialog with a blank
 * title and the stored email as its message.
 */
package com.lantazo.ring.settings;

class ClearStatusRunnable implements Runnable {
    final AccountSettingsFragment fragment;
    final String email;

    ClearStatusRunnable(AccountSettingsFragment fragment, String email) {
        this.fragment = fragment;
        this.email = email;
    }

    @Override
    public void run() {
        fragment.changePasswordButton.setEnabled(true);
        fragment.showMessageDialog("", email);
    }
}
