/*
 * Ends live viewing when the bubble's cross button is tapped, running the overlay's full quit
 * sequence.
 */
package com.lantazo.live.camera;

import android.view.View;

class QuitClickListener implements View.OnClickListener {
    final LiveOverlayView overlay;

    QuitClickListener(LiveOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onClick(View view) {
        overlay.quitViewing();
    }
}
