/*
 * OK-button handler for sign-in message dialogs. It hides the fragment's center progress indicator
 * if it is still visible, reaching the fragment through the dialog runnable that created it.
 */
package com.lantazo.ringme;

import android.view.View;

class SignInDismissClickListener implements View.OnClickListener {

    final SignInMessageDialogRunnable dialogRunnable;

    SignInDismissClickListener(SignInMessageDialogRunnable dialogRunnable) {
        this.dialogRunnable = dialogRunnable;
    }

    @Override
    public void onClick(View v) {
        if (dialogRunnable.fragment.centerProgress.getVisibility() == View.VISIBLE) {
            dialogRunnable.fragment.centerProgress.setVisibility(View.GONE);
        }
    }
}
