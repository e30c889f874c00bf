package com.lantazo.cloudstorage;

import android.view.View;

/**
 * Closes the media screen when its back button is tapped.
 */
class CloseClickListener2 implements View.OnClickListener {
    final MediaFileViewActivity activity;

    CloseClickListener2(MediaFileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
