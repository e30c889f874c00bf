/*
 * Smooth scroller for the chat list that takes its scroll direction from the variable-speed layout
 * manager and sets its own time per pixel.
 */
package com.lantazo.live.livechat;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

class ScrollSpeedSmoother extends LinearSmoothScroller {
    final LiveChatController.VariableScrollSpeedLinearLayoutManager manager;

    ScrollSpeedSmoother(LiveChatController.VariableScrollSpeedLinearLayoutManager layoutManager, Context context) {
        super(context);
        manager=layoutManager;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // The base scroller calls this to learn which way the target lies, and the layout manager
        // answers from its own layout.
        return manager.computeScrollVectorForPosition(targetPosition);
    }

    // Slower than the default speed so the chat scrolls smoothly
    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // At 160 dpi this gives 1000 / 160 = 6.25 ms per pixel and at 480 dpi about 2.08, so a
        // given physical distance takes about the same time on any screen.
        return 1000 / (float)displayMetrics.densityDpi;
    }

    @Override
    protected int calculateTimeForScrolling(int dx) {
        return super.calculateTimeForScrolling(dx);
    }

}
