/*
 * Negative-button handler for the sign-out dialog. Its onClick does nothing, so pressing cancel
 * only closes the dialog.
 */
package com.lantazo.ring;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    private final ProfileTabFragment fragment;

    CancelClickListener(ProfileTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
