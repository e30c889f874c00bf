/*
 * Tap handler for one cell of a Type1ViewHolder, picked by a position fixed at construction. It
 * opens the element of items at that position, cast to ImageInfo, with
 * gridData.getIndex(position).
 */
package com.lantazo.ring.profile.ui.variableGridRecycleView;

import android.view.View;

import com.lantazo.newsfeed.ImageInfo;

import java.util.List;

class ItemClickListener implements View.OnClickListener {
    final GridRecycleAdapter.Type1ViewHolder owner;
    final List items;
    final int position;
    final GridGroup gridData;

    ItemClickListener(GridRecycleAdapter.Type1ViewHolder owner, List items, int position, GridGroup gridData) {
        this.owner = owner;
        this.items = items;
        this.position = position;
        this.gridData = gridData;
    }

    @Override
    public void onClick(View v) {
        // items is a raw List, so an element that is not an ImageInfo throws ClassCastException
        // here.
        owner.adapter.openFullImage(v, (ImageInfo) items.get(position), gridData.getIndex(position));
    }
}
