/*
 * Tap handler bound to a Type5ViewHolder that asks the holder's adapter to open the GridGroup's
 * first image, passing the tapped view and getIndex(0).
 */
package com.lantazo.ring.profile.ui.variableGridRecycleView;

import android.view.View;

import com.lantazo.newsfeed.ImageInfo;

class FirstAlbumClickListener implements View.OnClickListener {
    final GridRecycleAdapter.Type5ViewHolder owner;
    final GridGroup gridData;

    FirstAlbumClickListener(GridRecycleAdapter.Type5ViewHolder owner, GridGroup gridData) {
        this.owner = owner;
        this.gridData = gridData;
    }

    @Override
    public void onClick(View v) {

        // The image list is read at click time, not when the listener is built.
        owner.adapter.openFullImage(v, gridData.getImageDTOs().get(0), gridData.getIndex(0));
    }
}
