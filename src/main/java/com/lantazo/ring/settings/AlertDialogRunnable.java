/*
 * Builds and shows a cancelable alert dialog with the given title and message for the account
 * settings fragment, and an OK button wired to DismissDialogClickListener.
 */
package com.lantazo.ring.settings;

import android.app.AlertDialog;

class AlertDialogRunnable implements Runnable {
    final AccountSettingsFragment fragment;
    final String title;
    final String message;

    AlertDialogRunnable(AccountSettingsFragment fragment, String title, String message) {
        this.fragment = fragment;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle(title);
        builder.setMessage(message)
                .setCancelable(true)
                .setPositiveButton("OK", new DismissDialogClickListener(this));

        // The dialog is stored on the fragment before it is shown, so DismissDialogClickListener
        // can reach this same instance through parent.fragment.
        fragment.alertDialog = builder.create();
        fragment.alertDialog.show();
    }
}
