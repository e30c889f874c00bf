/*
 * Finishes the activity that hosts the sign-in fragment when run.
 */
package com.lantazo.ringme;

class SignInFinishRunnable implements Runnable {

    final SignInFragment fragment;

    SignInFinishRunnable(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getActivity().finish();
    }
}
