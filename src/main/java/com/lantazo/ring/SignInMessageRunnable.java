/*
 * Shows a single-button dialog with the given title and message; its OK button is handled by
 * SignInMessageClickListener, which reaches the activity through this runnable.
 */
package com.lantazo.ring;

import android.view.View;

import com.lantazo.utils.DialogHelper;

class SignInMessageRunnable implements Runnable {
    final SignInPasswordActivity activity;
    final String title;
    final String message;

    SignInMessageRunnable(SignInPasswordActivity activity, String title, String message) {
        this.activity = activity;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        View.OnClickListener single = new SignInMessageClickListener(this);
        DialogHelper.showDialogWithSingleBtn(activity, title, message, "OK", single, false);
    }
}
