/*
 * Receives album-loading events for the feed image gallery. Each updateUI call carries one photo
 * and, optionally, its album; these are appended to the gallery's lists, map and adapter.
 * Completion and error both hide the progress indicator. A photo already present in selectedPhotos
 * under the same URI takes over the old entry's checked state, and the new object replaces the old
 * one there, so the selection map and the photo lists share one instance.
 */
package com.lantazo.ring.profile.ui;

import com.lantazo.live.R;
import com.lantazo.newsfeed.ImageSaveUtils;
import com.lantazo.ring.profile.ui.album.AlbumLoader;
import com.lantazo.ring.profile.ui.album.Album;
import com.lantazo.ring.profile.ui.album.Photo;

import java.util.Vector;

class FeedGalleryCallback implements AlbumLoader.AlbumLoadCallback {
    final CustomImageGalleryActivityForFeed gallery;
    FeedGalleryCallback(CustomImageGalleryActivityForFeed feedGallery){
        gallery = feedGallery;
    }
    @Override
    public void onComplete(Vector<Album> albums) {
        gallery.dismissProgress();
    }

    @Override
    public void updateUI(Object... objects) {

        // Calls with no arguments are ignored. objects[0] must be a Photo and objects[1], when
        // present, an Album, or the casts throw.
        if(objects!=null && objects.length>0){
            Photo photo = (Photo)objects[0];

            if(gallery.selectedPhotos!= null && !gallery.selectedPhotos.isEmpty() && gallery.selectedPhotos.containsKey(photo.getPhotoUri())){
                Photo selectedPhoto = gallery.selectedPhotos.get(photo.getPhotoUri());
                photo.setChecked(selectedPhoto.isChecked());
                photo.setCheckedInt(selectedPhoto.getCheckedInt());

                // Removing and re-putting under the same URI swaps in the new Photo object while
                // keeping the key.
                gallery.selectedPhotos.remove(selectedPhoto.getPhotoUri());
                gallery.selectedPhotos.put(photo.getPhotoUri(), photo);
            }
            gallery.allPhotos.add(photo);
            gallery.allPhotosAlbum.addPhotoToAlbum(photo);

            if(objects.length>1){
                Album album= (Album)objects[1];
                gallery.albums.add(album);
                gallery.albumMap.put(album.getId(),album);
            }
            // The adapter may not exist yet; in that case the photo is only recorded in the
            // gallery's collections.
            if(gallery.adapter!=null){
                gallery.adapter.addItem(photo);
            }

        }
    }

    @Override
    public void onError(int i) {
        // An error code of 0 hides the progress without showing the error toast.
        if (i != 0) {
            ImageSaveUtils.toast(gallery, gallery.getString(R.string.error_get_image));
        }
        gallery.dismissProgress();
    }
}
