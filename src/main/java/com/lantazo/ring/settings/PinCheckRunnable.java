/*
 * Delayed check posted after a PIN submit: if the fragment still marks the request as in progress,
 * its progress state is reset.
 */
package com.lantazo.ring.settings;

class PinCheckRunnable implements Runnable {
    final PinEnteredListener parent;

    PinCheckRunnable(PinEnteredListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.fragment.requestInProgress) {
            parent.fragment.resetProgress();
        }
    }
}
