/*
 * Tap handler for a Type2ViewHolder's cell that opens the GridGroup's image at 0, with getIndex(0)
 * and the tapped view, through the holder's adapter.
 */
package com.lantazo.ring.profile.ui.variableGridRecycleView;

import android.view.View;

import com.lantazo.newsfeed.ImageInfo;

class FirstSingleImageClickListener implements View.OnClickListener {

    final GridRecycleAdapter.Type2ViewHolder owner;
    final GridGroup gridData;

    FirstSingleImageClickListener(GridRecycleAdapter.Type2ViewHolder owner, GridGroup gridData) {
        this.owner = owner;
        this.gridData = gridData;
    }

    @Override
    public void onClick(View v) {
        owner.adapter.openFullImage(v, gridData.getImageDTOs().get(0), gridData.getIndex(0));
    }
}
