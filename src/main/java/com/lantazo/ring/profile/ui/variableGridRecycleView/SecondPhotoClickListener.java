/*
 * Tap handler for the second cell of a Type4ViewHolder that forwards the tapped view, the
 * GridGroup's image 1 and getIndex(1) to the holder's adapter.
 */
package com.lantazo.ring.profile.ui.variableGridRecycleView;

import android.view.View;

import com.lantazo.newsfeed.ImageInfo;

class SecondPhotoClickListener implements View.OnClickListener {
    final GridRecycleAdapter.Type4ViewHolder owner;
    final GridGroup gridData;

    SecondPhotoClickListener(GridRecycleAdapter.Type4ViewHolder owner, GridGroup gridData) {
        this.owner = owner;
        this.gridData = gridData;
    }

    @Override
    public void onClick(View v) {

        owner.adapter.openFullImage(v, gridData.getImageDTOs().get(1), gridData.getIndex(1));
    }
}
