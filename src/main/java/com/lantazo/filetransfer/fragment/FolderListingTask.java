package com.lantazo.filetransfer.fragment;

import com.lantazo.filetransfer.datamodel.TitledFile;

/**
 * Lists the folder of an existing crumb without pushing one, because callers have already trimmed
 * the stack to it.
 */
class FolderListingTask implements Runnable {
    final FileBrowserFragment fragment;
    final TitledFile folder;

    FolderListingTask(FileBrowserFragment browserFragment, TitledFile titledFile) {
        fragment = browserFragment;
        folder = titledFile;
    }

    @Override
    public void run() {
        fragment.items.clear();
        fragment.atRootLevel = false;
        fragment.items = fragment.repository.listFiles(folder.getFile());
        fragment.getActivity().runOnUiThread(new FolderListingDisplayTask(this));
    }
}
