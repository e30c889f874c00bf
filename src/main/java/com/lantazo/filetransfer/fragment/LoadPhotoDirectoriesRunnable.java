/*
 * Worker-thread step that lists the image folders into directoryList, then posts
 * ShowPhotoFoldersRunnable to show them on the UI thread.
 */
package com.lantazo.filetransfer.fragment;

import com.lantazo.filetransfer.browser.FileBrowser;

class LoadPhotoDirectoriesRunnable implements Runnable {
    final PhotoTransferFragment fragment;

    LoadPhotoDirectoriesRunnable(PhotoTransferFragment photofragment) {
        fragment = photofragment;
    }

    @Override
    public void run() {
        // Replaces the loader set in onCreateView, and later thumbnail loads use this instance.
        fragment.loader = new FileBrowser();
        fragment.directoryList = fragment.loader.getImageDirectoryList(fragment.getActivity());
        fragment.activity.runOnUiThread(new ShowPhotoFoldersRunnable(this));
    }
}
