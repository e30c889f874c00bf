/*
 * Handles the unsupported-feature dialog's single positive button with no action; an AlertDialog
 * button closes its dialog by default.
 */
package com.lantazo.filetransfer;

import android.content.DialogInterface;

/**
 * Dismiss click listener for the feature-not-supported dialog.
 */
class DismissClickListener implements DialogInterface.OnClickListener {
    @SuppressWarnings("unused") final FeatureNotSupportedTask parent;

    DismissClickListener(FeatureNotSupportedTask parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
