/*
 * Holds a LiveEndView and calls its render method each time this runnable is run.
 */
package com.lantazo.live.utils;

class CardRefreshRunnable implements Runnable {
    final LiveEndView owner;

    CardRefreshRunnable(LiveEndView object) {
        owner = object;
    }

    @Override
    public void run() {
        owner.render();
    }
}
