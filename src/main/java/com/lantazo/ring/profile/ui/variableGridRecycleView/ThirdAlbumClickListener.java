/*
 * Handles taps on the third cell of a Type5ViewHolder, opening GridGroup image 2 with getIndex(2)
 * through the holder adapter's openFullImage.
 */
package com.lantazo.ring.profile.ui.variableGridRecycleView;

import android.view.View;

import com.lantazo.newsfeed.ImageInfo;

class ThirdAlbumClickListener implements View.OnClickListener {
    final GridRecycleAdapter.Type5ViewHolder owner;
    final GridGroup gridData;

    ThirdAlbumClickListener(GridRecycleAdapter.Type5ViewHolder owner, GridGroup gridData) {
        this.owner = owner;
        this.gridData = gridData;
    }

    @Override
    public void onClick(View v) {

        // Slot 2 is zero-based, so this is the third image in the list.
        owner.adapter.openFullImage(v, gridData.getImageDTOs().get(2), gridData.getIndex(2));

    }
}
