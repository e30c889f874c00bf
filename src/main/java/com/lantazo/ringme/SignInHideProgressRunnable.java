/*
 * Ends the sign-in loading state and, for most error codes, shows the server message.
 */
package com.lantazo.ringme;

import android.view.View;
import android.view.WindowManager;

class SignInHideProgressRunnable implements Runnable {

    final SignInFragment fragment;
    final int errorCode;

    SignInHideProgressRunnable(SignInFragment fragment, int errorCode) {
        this.fragment = fragment;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (fragment.centerProgress.getVisibility() == View.VISIBLE) {
            // Clears FLAG_NOT_TOUCHABLE so the window accepts touches again, then hides the
            // spinner and its backdrop.
            fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            fragment.centerProgress.setVisibility(View.GONE);
            fragment.progressBackground.setVisibility(View.GONE);
        }

        // Codes 24 and 49 hide the progress without showing any message.
        if (!(errorCode == 24 || errorCode == 49)) {
            fragment.showMessage("", fragment.serverMessage);
        }
    }
}
