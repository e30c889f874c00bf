package com.lantazo.newsfeed;

import android.view.View;

/**
 * Reads the pager's current page at click time and opens the report screen for that image.
 */
class FullImageClickListener implements View.OnClickListener {

    final FullImageActivity activity;

    FullImageClickListener(FullImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final int position = activity.viewPager.getCurrentItem();
        ImageInfo imageDTO = activity.imagePagerAdapter.getImageDTOAtPosition(position);
        activity.onImageChanged(imageDTO);
    }
}
