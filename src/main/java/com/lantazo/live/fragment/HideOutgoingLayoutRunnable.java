/*
 * Hides the publisher fragment's outgoing layout container when run; since it changes a view, it
 * has to execute on the UI thread.
 */
package com.lantazo.live.fragment;

import android.view.View;

final class HideOutgoingLayoutRunnable implements Runnable {
    final LivePublisherFragment fragment;

    HideOutgoingLayoutRunnable(LivePublisherFragment livePublisherFragment) {
        this.fragment = livePublisherFragment;
    }

    @Override
    public void run() {
        this.fragment.outgoingLayoutContainer.setVisibility(View.GONE);
    }
}
