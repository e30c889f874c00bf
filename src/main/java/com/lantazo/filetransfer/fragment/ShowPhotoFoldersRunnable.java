/*
 * UI-thread step that attaches the photo fragment's folder adapter once
 * LoadPhotoDirectoriesRunnable has filled directoryList.
 */
package com.lantazo.filetransfer.fragment;

class ShowPhotoFoldersRunnable implements Runnable {
    final LoadPhotoDirectoriesRunnable task;

    ShowPhotoFoldersRunnable(LoadPhotoDirectoriesRunnable loadphotodirectoriesrunnable) {
        task = loadphotodirectoriesrunnable;
    }

    @Override
    public void run() {
        task.fragment.setupFolderAdapter();
    }
}
