/*
 * OK handler for the sign-in message dialog; it finishes the activity only when the progress bar
 * is visible and otherwise does nothing.
 */
package com.lantazo.ring;

import android.view.View;

class SignInMessageClickListener implements View.OnClickListener {
    final SignInMessageRunnable owner;

    SignInMessageClickListener(SignInMessageRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.activity.progressBar.getVisibility() == View.VISIBLE) {
            owner.activity.finish();
        }
    }
}
