/*
 * Reports a network failure during sign-in, but only while the fragment is still connecting.
 */
package com.lantazo.ringme;

import android.view.View;

import com.lantazo.live.R;

class SignInNetworkErrorRunnable implements Runnable {

    final SignInFragment fragment;

    SignInNetworkErrorRunnable(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isConnecting) {
            // The error dialog appears only if the spinner is still visible; the network error
            // view is shown either way.
            if (fragment.centerProgress.getVisibility() == View.VISIBLE) {
                fragment.showMessage(fragment.getString(R.string.error), fragment.getString(R.string.check_network_and_retry_later));
            }
            fragment.showNetworkError();
        }
    }
}
