/*
 * Switches the feed gallery to the album chosen in AlbumChoiceDialog: the dialog closes, the
 * adapter is emptied, and it is refilled with that album's photos.
 */
package com.lantazo.ring.profile.ui;

import com.lantazo.ring.profile.ui.album.Album;
import com.lantazo.ring.profile.ui.album.AlbumChoiceDialog;

class PhotosApplyCallback implements AlbumChoiceDialog.AlbumApplyListener {
    final CustomImageGalleryActivityForFeed feed;

    PhotosApplyCallback(CustomImageGalleryActivityForFeed feed) {
        this.feed = feed;
    }

    @Override // com.lantazo.ring.profile.ui.album.AlbumChoiceDialog.AlbumApplyListener
    public void onApply(int position, Object item) {
        this.feed.selectedDialog.dismiss();
        this.feed.adapter.clearData();
        // The new album index is stored before updateTitle runs.
        this.feed.currentAlbumIndex = position;
        // item must be an Album or the cast throws ClassCastException.
        Album albumItem = (Album) item;
        this.feed.updateTitle();
        // An album with null photos leaves the gallery empty.
        if (albumItem.getPhotos() != null) {
            this.feed.adapter.addItems(albumItem.getPhotos());
        }
    }
}
