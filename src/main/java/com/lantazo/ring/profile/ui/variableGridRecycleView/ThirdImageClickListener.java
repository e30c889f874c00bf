/*
 * Handles taps on the third cell of a Type3ViewHolder by forwarding the tapped view, the
 * GridGroup's image 2 and getIndex(2) to the adapter.
 */
package com.lantazo.ring.profile.ui.variableGridRecycleView;

import android.view.View;

import com.lantazo.newsfeed.ImageInfo;

class ThirdImageClickListener implements View.OnClickListener {
    final GridRecycleAdapter.Type3ViewHolder owner;
    final GridGroup gridData;

    ThirdImageClickListener(GridRecycleAdapter.Type3ViewHolder owner, GridGroup gridData) {
        this.owner = owner;
        this.gridData = gridData;
    }

    @Override
    public void onClick(View v) {

        owner.adapter.openFullImage(v, gridData.getImageDTOs().get(2), gridData.getIndex(2));

    }
}
