/*
 * Handles taps on the first cell of a Type3ViewHolder by calling the holder adapter's
 * openFullImage with the tapped view, image 0 and getIndex(0).
 */
package com.lantazo.ring.profile.ui.variableGridRecycleView;

import android.view.View;

import com.lantazo.newsfeed.ImageInfo;

class FirstImageClickListener implements View.OnClickListener {
    final GridRecycleAdapter.Type3ViewHolder owner;
    final GridGroup gridData;


    FirstImageClickListener(GridRecycleAdapter.Type3ViewHolder owner, GridGroup gridData) {
        this.owner = owner;
        this.gridData = gridData;

    }

    @Override
    public void onClick(View v) {
        // The list is looked up on each tap, so later changes to the group show here.
        owner.adapter.openFullImage(v, gridData.getImageDTOs().get(0), gridData.getIndex(0));
    }

}
