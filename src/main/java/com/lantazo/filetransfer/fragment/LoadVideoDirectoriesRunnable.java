/*
 * Worker-thread step that lists video folders into directoryList with a local FileBrowser, leaving
 * the fragment's loader untouched. It then posts ShowVideoFoldersRunnable to the UI thread.
 */
package com.lantazo.filetransfer.fragment;

import com.lantazo.filetransfer.browser.FileBrowser;

class LoadVideoDirectoriesRunnable implements Runnable {
    final VideoTransferFragment fragment;

    LoadVideoDirectoriesRunnable(VideoTransferFragment videofragment) {
        fragment = videofragment;
    }

    @Override
    public void run() {
        FileBrowser loader = new FileBrowser();
        fragment.directoryList = loader.getVideoDirectoryList(fragment.activity);
        fragment.activity.runOnUiThread(new ShowVideoFoldersRunnable(this));
    }
}
