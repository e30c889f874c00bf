/*
 * Tap handler bound to a Type6ViewHolder that forwards the tapped view, the GridGroup's first
 * image and getIndex(0) to the adapter's openFullImage.
 */
package com.lantazo.ring.profile.ui.variableGridRecycleView;

import android.view.View;

import com.lantazo.newsfeed.ImageInfo;

class FirstFeedClickListener implements View.OnClickListener {
    final GridRecycleAdapter.Type6ViewHolder owner;
    final GridGroup gridData;

    FirstFeedClickListener(GridRecycleAdapter.Type6ViewHolder owner, GridGroup gridData) {
        this.owner = owner;
        this.gridData = gridData;
    }

    @Override
    public void onClick(View v) {
        // Image and index both use slot 0, so they stay paired.
        owner.adapter.openFullImage(v, gridData.getImageDTOs().get(0), gridData.getIndex(0));
    }
}
