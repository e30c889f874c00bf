/*
 * Shows a two-button sign-in failure dialog: Retry is wired to SignInFailedIgnoreListener and
 * Recover to SignInRecoveryClickListener, both holding this runnable so they can reach the
 * activity.
 */
package com.lantazo.ring;

import android.view.View;

import com.lantazo.live.R;
import com.lantazo.utils.DialogHelper;

class SignInFailedDialogRunnable implements Runnable {
    final SignInPasswordActivity activity;
    final String message;

    SignInFailedDialogRunnable(SignInPasswordActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        View.OnClickListener retryListener = new SignInFailedIgnoreListener(this);
        View.OnClickListener recoverListener = new SignInRecoveryClickListener(this);

        // The title and Retry label come from string resources, while the Recover label is a
        // literal.
        DialogHelper.showDialogWithDoubleBtn(activity,
                activity.getString(R.string.signin_unsuccess),
                message,
                activity.getString(R.string.retry),
                "Recover",
                retryListener,
                recoverListener,
                true);
    }
}
