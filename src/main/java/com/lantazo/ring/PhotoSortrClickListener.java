/*
 * Click handler that hands the work to the activity's captureScreen.
 */
package com.lantazo.ring;

import android.view.View;

class PhotoSortrClickListener implements View.OnClickListener {
    final PhotoSortrActivity activity;

    PhotoSortrClickListener(PhotoSortrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.captureScreen();
    }
}
