/*
 * Handles taps on the first cell of a Type4ViewHolder: the adapter's openFullImage receives the
 * tapped view, the GridGroup's image at 0 and getIndex(0).
 */
package com.lantazo.ring.profile.ui.variableGridRecycleView;

import android.view.View;

import com.lantazo.newsfeed.ImageInfo;

class FirstPhotoClickListener implements View.OnClickListener {
    final GridRecycleAdapter.Type4ViewHolder owner;
    final GridGroup gridData;

    FirstPhotoClickListener(GridRecycleAdapter.Type4ViewHolder owner, GridGroup gridData) {
        this.owner = owner;
        this.gridData = gridData;

    }

    @Override
    public void onClick(View v) {
        owner.adapter.openFullImage(v, gridData.getImageDTOs().get(0), gridData.getIndex(0));
    }
}
