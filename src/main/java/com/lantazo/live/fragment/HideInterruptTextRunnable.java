/*
 * Hides the publisher fragment's interrupt text view; because it changes a view, it must run on
 * the UI thread.
 */
package com.lantazo.live.fragment;

import android.view.View;

final class HideInterruptTextRunnable implements Runnable {
    final LivePublisherFragment fragment;

    HideInterruptTextRunnable(LivePublisherFragment livePublisherFragment) {
        this.fragment = livePublisherFragment;
    }

    @Override
    public void run() {
        this.fragment.interruptTextView.setVisibility(View.GONE);
    }
}
