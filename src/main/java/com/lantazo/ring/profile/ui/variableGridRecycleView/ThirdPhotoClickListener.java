/*
 * Tap handler for the third cell of a Type4ViewHolder that passes image 2 of the GridGroup and
 * getIndex(2), with the tapped view, to the holder's adapter.
 */
package com.lantazo.ring.profile.ui.variableGridRecycleView;

import android.view.View;

import com.lantazo.newsfeed.ImageInfo;

class ThirdPhotoClickListener implements View.OnClickListener {
    final GridRecycleAdapter.Type4ViewHolder owner;
    final GridGroup gridData;

    ThirdPhotoClickListener(GridRecycleAdapter.Type4ViewHolder owner, GridGroup gridData) {
        this.owner = owner;
        this.gridData = gridData;
    }

    @Override
    public void onClick(View v) {
        owner.adapter.openFullImage(v, gridData.getImageDTOs().get(2), gridData.getIndex(2));
    }
}
