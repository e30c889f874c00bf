/*
 * Sets the publisher fragment's calling-state label to the ringing string; as it updates a view,
 * it has to run on the UI thread.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.R;

final class RingingTextRunnable implements Runnable {
    final LivePublisherFragment fragment;

    RingingTextRunnable(LivePublisherFragment livePublisherFragment) {
        this.fragment = livePublisherFragment;
    }

    @Override
    public void run() {
        this.fragment.callingStateText.setText(this.fragment.getResources().getString(R.string.ringing));
    }
}
