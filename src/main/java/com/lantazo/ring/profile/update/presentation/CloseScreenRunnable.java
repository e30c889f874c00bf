/*
 * Runs the fragment's closeScreen on the main thread after the server accepts a profession change.
 */
package com.lantazo.ring.profile.update.presentation;

class CloseScreenRunnable implements Runnable {

    final AddProfessionFragment fragment;

    CloseScreenRunnable(AddProfessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.closeScreen();
    }
}
