/*
 * Hides the bubble layout and clears bubbleShown, so the fragment's flag matches what is on
 * screen.
 */
package com.lantazo.filetransfer;

import android.view.View;

/**
 * Hides the bubble layout.
 */
class HideProgressTask implements Runnable {
    final ReceiverListFragment fragment;

    HideProgressTask(ReceiverListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.bubbleLayout.setVisibility(View.GONE);
        fragment.bubbleShown = false;
    }
}
