/*
 * Closes the album images activity when the dialog this listener is attached to is cancelled, for
 * example by the back key.
 */
package com.lantazo.newsfeed;

import android.content.DialogInterface;

class CancelFinishListener implements DialogInterface.OnCancelListener {

    final BookSingleAlbumImagesActivityRecycle activity;

    CancelFinishListener(BookSingleAlbumImagesActivityRecycle activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.activity.finish();
    }
}
