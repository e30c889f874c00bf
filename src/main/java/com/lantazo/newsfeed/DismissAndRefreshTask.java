/*
 * On the album screen, hides the progress dialog if it is showing and clears the loading flag so
 * AlbumScrollListener may request another page. It then has the activity notify the grid of the
 * last inserted item.
 */
package com.lantazo.newsfeed;

class DismissAndRefreshTask implements Runnable {

    final BookSingleAlbumImagesActivityRecycle activity;

    DismissAndRefreshTask(BookSingleAlbumImagesActivityRecycle activity) {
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
