/*
 * Retry-button handler for the failure dialog; its click body takes no action of its own.
 */
package com.lantazo.ring;

import android.view.View;

class SignInFailedIgnoreListener implements View.OnClickListener {
    final SignInFailedDialogRunnable owner;

    SignInFailedIgnoreListener(SignInFailedDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
