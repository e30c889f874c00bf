/*
 * Runs the overlay's quit sequence when posted to its main-thread handler.
 */
package com.lantazo.live.camera;

class QuitRunnable implements Runnable {
    final LiveOverlayView overlay;

    QuitRunnable(LiveOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        overlay.quitViewing();
    }
}
