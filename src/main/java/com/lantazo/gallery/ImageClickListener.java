/*
 * Turns a tapped gallery path into an ImageInfo marked as local and starts PhotoSortrActivity with
 * it, along with the adapter's selection mode and role id. It then finishes the gallery.
 */
package com.lantazo.gallery;

import android.content.Intent;
import android.view.View;

import com.lantazo.newsfeed.ImageInfo;
import com.lantazo.newsfeed.model.ImageSource;
import com.lantazo.ring.ImageUtils;
import com.lantazo.ring.PhotoSortrActivity;

class ImageClickListener implements View.OnClickListener {
    final ImageAdapter adapter;
    final String path;

    ImageClickListener(ImageAdapter adapter, String path) {
        this.adapter = adapter;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        String imagePath = this.path;
        // A null path makes the tap do nothing.
        if (imagePath != null) {
            // The URL put into the ImageInfo comes from the ImageSource this utility returns for
            // the path, not from the raw path itself.
            ImageSource imageSourceForUpload = ImageUtils.getRotatedImagePathForUpload1(imagePath, "fd");
            Intent intent = new Intent(adapter.activity, PhotoSortrActivity.class);
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setIurl(imageSourceForUpload.getUrl());
            imageInfo.setIsLocalImage(true);
            intent.putExtra(PhotoSortrActivity.EXTRA_IMAGE_DTO, imageInfo);
            intent.putExtra(PhotoSortrActivity.EXTRA_IMAGE_TYPE, adapter.selectionMode);
            intent.putExtra("ext_role_id", adapter.roleId);
            adapter.activity.startActivity(intent);
            adapter.activity.finish();
        }
    }
}
