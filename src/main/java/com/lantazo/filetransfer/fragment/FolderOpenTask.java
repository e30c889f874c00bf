/*
 * Worker-thread step for opening a bucket. A directory is pushed onto the breadcrumb trail and
 * listed into items, then FolderOpenDisplayTask is posted.
 */
package com.lantazo.filetransfer.fragment;

import java.util.ArrayList;

import android.app.Activity;

import com.lantazo.filetransfer.datamodel.FileBucket;
import com.lantazo.filetransfer.datamodel.TitledFile;

class FolderOpenTask implements Runnable {
    final FileBrowserFragment fragment;
    final FileBucket folder;

    FolderOpenTask(FileBrowserFragment browserFragment, FileBucket fileBucket) {
        fragment = browserFragment;
        folder = fileBucket;
    }

    @Override
    public void run() {

        // A non-directory bucket changes nothing, but the display task is still posted and redraws
        // the current listing.
        if (folder.isDirectory()) {
            TitledFile titledFile = new TitledFile();
            titledFile.setTitle(folder.getDirectoryName());
            titledFile.setFile(folder.getFile());
            fragment.breadcrumbs.add(titledFile);
            fragment.atRootLevel = false;
            // Created if absent so the clear has a list to work on; the listing below then
            // replaces it.
            if (fragment.items == null)
                fragment.items = new ArrayList<>();
            fragment.items.clear();
            fragment.items = fragment.repository.listFiles(folder.getFile());

        }
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new FolderOpenDisplayTask(this));
    }
}
