/*
 * Performs the same steps as DismissAndRefreshTask: it hides the album screen's progress dialog if
 * shown, clears the loading flag so paging can resume, and notifies the grid of the last inserted
 * item.
 */
package com.lantazo.newsfeed;

class DismissAndReloadTask implements Runnable {

    final BookSingleAlbumImagesActivityRecycle activity;

    DismissAndReloadTask(BookSingleAlbumImagesActivityRecycle activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        activity.isLoadingAlbum = false;
        activity.notifyLastItemInserted();
    }
}
