package com.lantazo.cloudstorage;

import android.view.View;

/**
 * Closes the media screen when its back button is tapped.
 */
class MediaViewBackClickListener implements View.OnClickListener {
    final MediaFileViewActivity activity;

    MediaViewBackClickListener(MediaFileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
