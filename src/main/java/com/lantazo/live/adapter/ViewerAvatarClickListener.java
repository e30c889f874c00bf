/*
 * Forwards a tap on a vertical row's avatar to the adapter's listener with the viewer captured at
 * bind time; the listener must be non-null.
 */
package com.lantazo.live.adapter;

import android.view.View;

import com.lantazo.live.model.StreamingViewerDTO;

class ViewerAvatarClickListener implements View.OnClickListener {
    final LiveStreamingViewerAdapter adapter;
    final StreamingViewerDTO viewer;

    ViewerAvatarClickListener(LiveStreamingViewerAdapter adapter, StreamingViewerDTO viewer) {
        this.adapter = adapter;
        this.viewer = viewer;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onListItemClickListener(viewer);
    }
}
