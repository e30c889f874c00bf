/*
 * Forwards every touch on the chat list to the controller's gesture detector and returns false, so
 * the RecyclerView still handles scrolling.
 */
package com.lantazo.live.livechat;

import android.view.MotionEvent;
import android.view.View;

class TouchDispatchListener implements View.OnTouchListener {

    final LiveChatController controller;

    TouchDispatchListener(LiveChatController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        controller.disPatchEvent(event);
        return false;
    }
}
