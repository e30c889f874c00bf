/*
 * Relists one crumb's folder into the fragment's items on a worker thread and leaves root level,
 * then posts FolderListingDisplayTask.
 */
package com.lantazo.filetransfer.fragment;

import android.app.Activity;

import com.lantazo.filetransfer.datamodel.TitledFile;

class FolderListingTask implements Runnable {
    final FileBrowserFragment fragment;
    final TitledFile folder;

    FolderListingTask(FileBrowserFragment browserFragment, TitledFile titledFile) {
        fragment = browserFragment;
        folder = titledFile;
    }

    @Override
    public void run() {
        // Expects items to be non-null; the listing below replaces the cleared list.
        fragment.items.clear();
        fragment.atRootLevel = false;
        fragment.items = fragment.repository.listFiles(folder.getFile());
        Activity activity = fragment.getActivity();
        // Nothing is posted if the fragment detached in the meantime.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new FolderListingDisplayTask(this));
    }
}
