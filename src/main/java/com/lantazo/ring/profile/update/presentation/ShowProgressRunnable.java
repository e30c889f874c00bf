/*
 * Opens the fragment's progress dialog on the main thread when a save request starts.
 */
package com.lantazo.ring.profile.update.presentation;

class ShowProgressRunnable implements Runnable {

    final AddProfessionFragment fragment;

    ShowProgressRunnable(AddProfessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showProgressDialog();
    }
}
