/*
 * Loads the root listing into the fragment's items on a worker thread, then posts
 * FileDirectoryDisplayTask to the UI thread.
 */
package com.lantazo.filetransfer.fragment;

import android.app.Activity;

class FileDirectoryLoader implements Runnable {
    final FileBrowserFragment fragment;

    FileDirectoryLoader(FileBrowserFragment browserFragment) {
        fragment = browserFragment;
    }

    @Override
    public void run() {


        if (fragment.getActivity() == null)
            return;


        if (fragment.galleryActivity != null) {

            // The gallery host gets the received-files list or the storage root, chosen by
            // isMyFile; the history host gets the received-files list.
            if (fragment.galleryActivity.isMyFile())
                fragment.items = fragment.repository.getReceivedFileDirectoryList();
            else
                fragment.items = fragment.repository.getRootStorageDirectory();
        } else if (fragment.historyActivity != null) {
            fragment.items = fragment.repository.getReceivedFileDirectoryList();
        }

        // Read again because the fragment can detach during the query; in that case nothing is
        // posted.
        Activity activity = fragment.getActivity();
        if (activity == null)
            return;

        activity.runOnUiThread(new FileDirectoryDisplayTask(this));
    }
}
