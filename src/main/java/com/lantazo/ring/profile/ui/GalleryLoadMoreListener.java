/*
 * Bridges the grid adapter's load-more signal to the activity, which calls loadPage with a count
 * of 10 and the adapter's pvtUUID.
 */
package com.lantazo.ring.profile.ui;

import com.lantazo.ring.profile.ui.variableGridRecycleView.GridRecycleAdapter;

class GalleryLoadMoreListener implements GridRecycleAdapter.LoadMoreListener {
    final AlbumGridActivity gallery;
    GalleryLoadMoreListener(AlbumGridActivity albumGridActivity){
        gallery = albumGridActivity;
    }
    @Override
    public void loadMore() {
        //querying more items with pvtUUID right...
        gallery.loadPage(10, gallery.adapter.getPvtUUID());
    }
}
