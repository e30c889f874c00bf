/*
 * Handles taps on the second cell of a Type3ViewHolder: the adapter's openFullImage gets the
 * tapped view, image 1 and getIndex(1) from the GridGroup.
 */
package com.lantazo.ring.profile.ui.variableGridRecycleView;

import android.view.View;

import com.lantazo.newsfeed.ImageInfo;

class SecondImageClickListener implements View.OnClickListener {
    final GridRecycleAdapter.Type3ViewHolder owner;
    final GridGroup gridData;

    SecondImageClickListener(GridRecycleAdapter.Type3ViewHolder owner, GridGroup gridData) {
        this.owner = owner;
        this.gridData = gridData;
    }

    @Override
    public void onClick(View v) {
        owner.adapter.openFullImage(v, gridData.getImageDTOs().get(1), gridData.getIndex(1));
    }
}
