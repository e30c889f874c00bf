/*
 * Sets the calling state label to the ringing text; the fragment is its only state.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.R;

class RingingStatus implements Runnable {
    final LiveViewerFragment fragment;

    RingingStatus(LiveViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.callingStateText.setText(fragment.getResources().getString(R.string.ringing));
    }
}
