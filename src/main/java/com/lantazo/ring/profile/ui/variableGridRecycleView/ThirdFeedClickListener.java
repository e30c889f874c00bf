/*
 * Tap handler for the third cell of a Type6ViewHolder; the adapter's openFullImage receives the
 * tapped view, image 2 and getIndex(2).
 */
package com.lantazo.ring.profile.ui.variableGridRecycleView;

import android.view.View;

import com.lantazo.newsfeed.ImageInfo;

class ThirdFeedClickListener implements View.OnClickListener {
    final GridRecycleAdapter.Type6ViewHolder owner;
    final GridGroup gridData;

    ThirdFeedClickListener(GridRecycleAdapter.Type6ViewHolder owner, GridGroup gridData) {
        this.owner = owner;
        this.gridData = gridData;
    }

    @Override
    public void onClick(View v) {

        owner.adapter.openFullImage(v, gridData.getImageDTOs().get(2), gridData.getIndex(2));

    }
}
