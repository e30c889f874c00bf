/*
 * Resizes the live call layout to the given width and height. It passes mode 3 and the video split
 * type read from LiveStreamingHelper when the task runs, not when it is built.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.model.LiveStreamingHelper;

class LayoutResize implements Runnable {
    final LiveViewerFragment fragment;
    final int width;
    final int height;

    LayoutResize(LiveViewerFragment fragment, int width, int height) {
        this.fragment = fragment;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        fragment.resizeLiveCallLayout(3, width, height,
                LiveStreamingHelper.getInstance().getVideoSplitType());
    }
}
