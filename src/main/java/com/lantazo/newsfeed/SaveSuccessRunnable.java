/*
 * Posted to the UI thread after SaveBitmapTask writes and registers the image; it shows the
 * image-saved toast through ImageSaveUtils.toast.
 */
package com.lantazo.newsfeed;

import com.lantazo.live.R;

class SaveSuccessRunnable implements Runnable {

    final SaveBitmapTask task;

    SaveSuccessRunnable(SaveBitmapTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ImageSaveUtils.toast(task.activity, task.activity.getResources().getString(R.string.image_saved));
    }
}
