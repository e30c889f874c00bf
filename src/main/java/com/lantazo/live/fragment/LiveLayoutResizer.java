/*
 * Runnable that resizes the fragment's live call layout to the stored width and height. It passes
 * a fixed first argument of 2 and the current video split status from CallProperty.
 */
package com.lantazo.live.fragment;

import com.lantazo.voicesdk.CallProperty;

class LiveLayoutResizer implements Runnable {

    final LivePublisherFragment fragment;
    final int width, height;

    LiveLayoutResizer(LivePublisherFragment fragment, int width, int height) {
        this.fragment = fragment;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        fragment.resizeLiveCallLayout(2, width, height, CallProperty.getInstance().getLiveCallVideoSplitStatus());
    }
}
