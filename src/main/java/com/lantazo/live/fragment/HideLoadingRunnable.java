/*
 * Hides the viewer's outgoing layout container without checking its visibility first, so running
 * it more than once has the same result.
 */
package com.lantazo.live.fragment;

import android.view.View;

class HideLoadingRunnable implements Runnable{
    final LiveViewerFragment viewer;

    HideLoadingRunnable(LiveViewerFragment viewer){
        this.viewer = viewer;

    }

    @Override
    public void run() {
        this.viewer.outgoingLayoutContainer.setVisibility(View.GONE);

    }
}
