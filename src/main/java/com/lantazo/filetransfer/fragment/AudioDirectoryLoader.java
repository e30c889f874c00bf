/*
 * Runs off the UI thread. It stores the audio folder list in the fragment, then posts
 * AudioDirectoryDisplayTask so the list is bound on the UI thread.
 */
package com.lantazo.filetransfer.fragment;

class AudioDirectoryLoader implements Runnable {
    final AudioFragment fragment;

    AudioDirectoryLoader(AudioFragment audioFragment) {
        fragment = audioFragment;
    }

    @Override
    public void run() {
        fragment.directories = fragment.repository.getAudioDirectoryList(fragment.galleryActivity);
        fragment.galleryActivity.runOnUiThread(new AudioDirectoryDisplayTask(this));
    }
}
