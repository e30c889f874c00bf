/*
 * Click listener that closes the dialog it was given; the fragment reference is stored, but a
 * click only calls dismiss on the dialog.
 */
package com.lantazo.ring.settings;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the associated dialog.
 */
class DismissDialogListener implements View.OnClickListener {

    final GeneralSettingsFragment fragment;
    final Dialog dialog;

    DismissDialogListener(GeneralSettingsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
