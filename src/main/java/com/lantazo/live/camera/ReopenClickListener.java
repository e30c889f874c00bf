/*
 * Reopens the viewer screen on a bubble click only when the drag listener marked the press as a
 * short tap, not a drag.
 */
package com.lantazo.live.camera;

import android.view.View;

class ReopenClickListener implements View.OnClickListener {
    final LiveOverlayView overlay;

    ReopenClickListener(LiveOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onClick(View view) {
        if (overlay.tapped) {
            overlay.openViewerActivity();
        }
    }
}
