/*
 * Handles taps on the fourth cell of a Type3ViewHolder, passing image 3 of the GridGroup and
 * getIndex(3) to the adapter's openFullImage.
 */
package com.lantazo.ring.profile.ui.variableGridRecycleView;

import android.view.View;

import com.lantazo.newsfeed.ImageInfo;

class FourthImageClickListener implements View.OnClickListener {
    final GridRecycleAdapter.Type3ViewHolder owner;
    final GridGroup gridData;

    FourthImageClickListener(GridRecycleAdapter.Type3ViewHolder owner, GridGroup gridData) {
        this.owner = owner;
        this.gridData = gridData;
    }

    @Override
    public void onClick(View v) {
        // Slot 3 is zero-based, so this is the fourth image in the group's list.
        owner.adapter.openFullImage(v, gridData.getImageDTOs().get(3), gridData.getIndex(3));
    }

}
