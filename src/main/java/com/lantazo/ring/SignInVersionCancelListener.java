/*
 * Cancel handler for the update dialog; it always cancels the dialog and finishes the activity.
 */
package com.lantazo.ring;

import android.content.DialogInterface;

class SignInVersionCancelListener implements DialogInterface.OnClickListener {
    final SignInVersionUpdateRunnable owner;

    SignInVersionCancelListener(SignInVersionUpdateRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        owner.activity.finish();
    }
}
