/*
 * Hides the sign-in loading state and clears isConnecting, so a later SignInNetworkErrorRunnable
 * does nothing.
 */
package com.lantazo.ringme;

class SignInResetRunnable implements Runnable {

    final SignInFragment fragment;

    SignInResetRunnable(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.hideLoading(true);
        fragment.isConnecting = false;
    }
}
