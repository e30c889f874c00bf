/*
 * Opens the full viewer screen when the incoming-call banner is tapped, carrying the pending
 * call's details.
 */
package com.lantazo.live.camera;

import android.view.View;

class ViewerClickListener implements View.OnClickListener {
    final LiveOverlayView overlay;

    ViewerClickListener(LiveOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onClick(View view) {
        overlay.openViewerActivity();
    }
}
