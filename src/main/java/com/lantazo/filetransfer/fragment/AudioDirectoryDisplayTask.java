/*
 * Runs on the UI thread and has the owning fragment bind the folder list that was just loaded.
 */
package com.lantazo.filetransfer.fragment;

class AudioDirectoryDisplayTask implements Runnable {
    final AudioDirectoryLoader loadTask;

    AudioDirectoryDisplayTask(AudioDirectoryLoader loader) {
        loadTask = loader;
    }

    @Override
    public void run() {
        loadTask.fragment.showDirectories();
    }
}
