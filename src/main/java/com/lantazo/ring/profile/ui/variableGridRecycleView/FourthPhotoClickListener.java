/*
 * Tap handler for the fourth cell of a Type4ViewHolder: the holder's adapter gets the tapped view,
 * the zero-based image 3 and getIndex(3).
 */
package com.lantazo.ring.profile.ui.variableGridRecycleView;

import android.view.View;

import com.lantazo.newsfeed.ImageInfo;

class FourthPhotoClickListener implements View.OnClickListener {
    final GridRecycleAdapter.Type4ViewHolder owner;
    final GridGroup gridData;

    FourthPhotoClickListener(GridRecycleAdapter.Type4ViewHolder owner, GridGroup gridData) {
        this.owner = owner;
        this.gridData = gridData;
    }

    @Override
    public void onClick(View v) {
        owner.adapter.openFullImage(v, gridData.getImageDTOs().get(3), gridData.getIndex(3));
    }
}
