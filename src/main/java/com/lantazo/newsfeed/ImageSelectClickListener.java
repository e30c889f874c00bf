/*
 * Handles a tap on one album grid cell. It returns the tapped image to the caller as the activity
 * result and closes the album screen. The result carries the Serializable ImageInfo itself, a flag
 * telling whether its image type equals the activity's imgType, and the value 2 under extraImgVal.
 */
package com.lantazo.newsfeed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lantazo.log.DebugLog;

class ImageSelectClickListener implements View.OnClickListener {

    final BookSingleAlbumImagesActivityRecycle.AlbumImageAdapter adapter;
    final int position;

    ImageSelectClickListener(BookSingleAlbumImagesActivityRecycle.AlbumImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ImageInfo imageDTO = adapter.items.get(position);
        DebugLog.errorLog(adapter.activity.logTag, imageDTO.getImageType() + " ");
        Intent intent = new Intent();
        intent.putExtra(BookSingleAlbumImagesActivityRecycle.extraIsSameAlbum, imageDTO.getImageType() == adapter.activity.imgType);
        intent.putExtra(BookSingleAlbumImagesActivityRecycle.extraImageDto, imageDTO);

        intent.putExtra(BookSingleAlbumImagesActivityRecycle.extraImgVal, 2);
        adapter.activity.setResult(Activity.RESULT_OK, intent);
        adapter.activity.finish();
    }
}
