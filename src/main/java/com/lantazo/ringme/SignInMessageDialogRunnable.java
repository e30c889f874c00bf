/*
 * Shows a single-button OK dialog with the given title and message on the sign-in fragment's
 * activity.
 */
package com.lantazo.ringme;

import com.lantazo.utils.DialogHelper;

class SignInMessageDialogRunnable implements Runnable {

    final SignInFragment fragment;
    final String title;
    final String message;

    SignInMessageDialogRunnable(SignInFragment fragment, String title, String message) {
        this.fragment = fragment;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        // The listener hides the fragment's progress spinner when OK is pressed; the final false
        // argument is passed through to DialogHelper.
        SignInDismissClickListener onClickListener = new SignInDismissClickListener(this);
        DialogHelper.showDialogWithSingleBtn(fragment.getActivity(), title, message, "OK", onClickListener, false);
    }
}
