/*
 * Handles taps on the second cell of a Type5ViewHolder by passing the tapped view, GridGroup image
 * 1 and getIndex(1) to the adapter's openFullImage.
 */
package com.lantazo.ring.profile.ui.variableGridRecycleView;

import android.view.View;

import com.lantazo.newsfeed.ImageInfo;

class SecondAlbumClickListener implements View.OnClickListener {
    final GridRecycleAdapter.Type5ViewHolder owner;
    final GridGroup gridData;

    SecondAlbumClickListener(GridRecycleAdapter.Type5ViewHolder owner, GridGroup gridData) {
        this.owner = owner;
        this.gridData = gridData;
    }

    @Override
    public void onClick(View v) {
        owner.adapter.openFullImage(v, gridData.getImageDTOs().get(1), gridData.getIndex(1));
    }
}
