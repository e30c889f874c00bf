/*
 * Opens CustomPhotoGalleryActivity for a result with request code 1, passing shouldFinish as true,
 * and plays a slide-in-from-right transition.
 */
package com.lantazo.filetransfer;

import android.content.Intent;

import com.lantazo.live.R;

class OpenGalleryRunnable implements Runnable {
    

    OpenGalleryRunnable(FileTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, CustomPhotoGalleryActivity.class);
        // FLAG_ACTIVITY_SINGLE_TOP keeps a gallery already on top of the task from being started
        // again.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("shouldFinish", true);
        activity.startActivityForResult(intent, 1);
        // overridePendingTransition must follow the start call to apply to that transition.
        activity.overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
    }

    final FileTransferActivity activity;

}
