/*
 * Loads more album images as the grid scrolls. On each scroll it stores the item count and the
 * last visible position on the activity. When the end is near and images remain, it sends the next
 * page request and sets the loading flag, so further scrolls send nothing until
 * DismissAndRefreshTask or DismissAndReloadTask clears the flag.
 */
package com.lantazo.newsfeed;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.app.manager.PacketRequests;

class AlbumScrollListener extends RecyclerView.OnScrollListener {

    final BookSingleAlbumImagesActivityRecycle activity;

    AlbumScrollListener(BookSingleAlbumImagesActivityRecycle activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        activity.reserved = activity.layoutManager.getItemCount();
        activity.reservedExtra = activity.layoutManager.findLastVisibleItemPosition();
        if (!activity.isLoadingAlbum) {
            // Example: with 30 items, last visible position 27 and defaultColumns 3, 30 <= 30
            // triggers a load. The check reserved - 1 < totalImageCount stops requests once every
            // image is listed.
            if (activity.reserved <= (activity.reservedExtra + activity.defaultColumns) && activity.reserved - 1 < activity.totalImageCount) {
                activity.isLoadingAlbum = true;
                PacketRequests.sendAllAlbumImageListRequestWithUtid(activity.notMySelf, activity.profileUserId, activity.pageSize,
                        activity.albumId, activity.lastPivotImageId, activity.roleDto.getRoleId());
            }
        }
    }

}
