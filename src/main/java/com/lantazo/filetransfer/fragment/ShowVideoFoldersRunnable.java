/*
 * UI-thread step that attaches the video fragment's folder adapter once
 * LoadVideoDirectoriesRunnable has filled directoryList.
 */
package com.lantazo.filetransfer.fragment;

class ShowVideoFoldersRunnable implements Runnable {
    final LoadVideoDirectoriesRunnable task;

    ShowVideoFoldersRunnable(LoadVideoDirectoriesRunnable loadvideodirectoriesrunnable) {
        task = loadvideodirectoriesrunnable;
    }

    @Override
    public void run() {
        task.fragment.setupFolderAdapter();
    }
}
