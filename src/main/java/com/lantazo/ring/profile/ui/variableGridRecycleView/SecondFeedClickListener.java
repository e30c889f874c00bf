/*
 * Tap handler for the second cell of a Type6ViewHolder that opens image 1 of the GridGroup with
 * getIndex(1) through the holder's adapter.
 */
package com.lantazo.ring.profile.ui.variableGridRecycleView;

import android.view.View;

import com.lantazo.newsfeed.ImageInfo;

class SecondFeedClickListener implements View.OnClickListener {
    final GridRecycleAdapter.Type6ViewHolder owner;
    final GridGroup gridData;

    SecondFeedClickListener(GridRecycleAdapter.Type6ViewHolder owner, GridGroup gridData) {
        this.owner = owner;
        this.gridData = gridData;
    }

    @Override
    public void onClick(View v) {
        owner.adapter.openFullImage(v, gridData.getImageDTOs().get(1), gridData.getIndex(1));
    }
}
