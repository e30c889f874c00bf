/*
 * Waits for layout to finish, then records the root layout's measured size into the fragment. The
 * listener is registered once and runs only once.
 */
package com.lantazo.filetransfer;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.lantazo.log.DebugLog;

/**
 * Listener that measures layout dimensions when global layout completes.
 */
class MeasureLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ReceiverListFragment fragment;

    MeasureLayoutListener(ReceiverListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Removes itself first so it runs only once. API levels below 16 only offer the older
        // removeGlobalOnLayoutListener name.
        if (Build.VERSION.SDK_INT < 16) {
            fragment.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            fragment.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        // Height goes into lastTouchY and width into lastTouchX.
        fragment.lastTouchY = fragment.rootLayout.getMeasuredHeight();
        fragment.lastTouchX = fragment.rootLayout.getMeasuredWidth();
        DebugLog.debugLog(fragment.fragmentTag, "root_height = "
                + fragment.lastTouchY + " root_width = " + fragment.lastTouchX);
    }
}
