/*
 * Moves the floating live bubble with the finger and marks short presses as taps. ACTION_DOWN
 * saves the time, the window position and the raw touch point. Each ACTION_MOVE offsets the window
 * by the finger's travel. ACTION_UP sets the overlay's tapped flag when the press lasted under 150
 * ms.
 */
package com.lantazo.live.camera;

import android.view.MotionEvent;
import android.view.View;

class BubbleDragListener implements View.OnTouchListener {
    final LiveOverlayView overlay;
    private long downTime, clickDuration;
    private int startWindowX, startWindowY;
    private float startRawX;
    private float startRawY;

    BubbleDragListener(LiveOverlayView overlay) {
        this.overlay = overlay;
        downTime = 0;
        clickDuration = 0;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        try {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    downTime = System.currentTimeMillis();
                    overlay.tapped = false;

                    startWindowX = overlay.layoutParams.x;
                    startWindowY = overlay.layoutParams.y;

                    startRawX = motionEvent.getRawX();
                    startRawY = motionEvent.getRawY();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Gravity is TOP|RIGHT, so x counts from the right edge: from x 10, a 40 px
                    // move to the right gives -30.
                    overlay.layoutParams.x = startWindowX - (int) (motionEvent.getRawX() - startRawX);
                    overlay.layoutParams.y = startWindowY + (int) (motionEvent.getRawY() - startRawY);
                    if (overlay.bubbleView != null && overlay.windowManager != null) {
                        overlay.windowManager.updateViewLayout(overlay.bubbleView, overlay.layoutParams);
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    clickDuration = System.currentTimeMillis() - downTime;
                    if (clickDuration < 150) {
                        overlay.tapped = true;
                    }
                    break;
                }
            }
        } catch (Exception ex) {
        }
        // Returning false lets the view's own click handling run after this, so
        // ReopenClickListener sees tapped already set on ACTION_UP.
        return false;
    }
}
