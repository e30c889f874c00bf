/*
 * Hides the incoming-call banner, then clears the overlay's live call state, on the main thread.
 */
package com.lantazo.live.camera;

class ResetRunnable implements Runnable {
    final LiveOverlayView overlay;

    ResetRunnable(LiveOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        overlay.hideIncomingCall();
        overlay.resetLiveState();
    }
}
