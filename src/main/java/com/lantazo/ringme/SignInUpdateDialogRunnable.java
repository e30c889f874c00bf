/*
 * Shows a non-cancelable update dialog on the sign-in fragment's activity, with its title from
 * resources. The Download and Cancel listeners reach the fragment through this runnable.
 */
package com.lantazo.ringme;

import android.app.AlertDialog;

import com.lantazo.live.R;

class SignInUpdateDialogRunnable implements Runnable {

    final SignInFragment fragment;
    final String message;

    SignInUpdateDialogRunnable(SignInFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        AlertDialog.Builder build = new AlertDialog.Builder(fragment.getActivity());
        build.setTitle(fragment.getActivity().getResources().getString(R.string.versionUpdateTitle));
        // Because it is non-cancelable, back presses and outside taps cannot close it; the user
        // must pick a button.
        build.setMessage(message).setCancelable(false).
                setPositiveButton("Download", new SignInUpdateDownloadListener(this)).
                setNegativeButton("Cancel", new SignInUpdateCancelListener(this)).show();
    }
}
