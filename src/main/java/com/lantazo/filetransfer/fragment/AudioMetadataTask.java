package com.lantazo.filetransfer.fragment;

import com.lantazo.filetransfer.utils.MediaUtils;

/**
 * Background job that fills the fragment's audio list for one folder and then posts
 * AudioMetadataUpdater to the UI thread.
 */
class AudioMetadataTask implements Runnable {
    final AudioFragment fragment;
    final long bucketId;
    final String folderPath;

    AudioMetadataTask(AudioFragment fragment, long bucketId, String folderPath) {
        this.fragment = fragment;
        this.bucketId = bucketId;
        this.folderPath = folderPath;
    }

    @Override
    public void run() {

        // The list is filled off the UI thread, and views are touched only in the posted updater.
        // The bucket id is passed as text.
        MediaUtils.fetchAudioMetaData(fragment.galleryActivity, fragment.audioItems, String.valueOf(bucketId), folderPath);
        fragment.galleryActivity.runOnUiThread(new com.lantazo.filetransfer.fragment.AudioMetadataUpdater(this));

    }
}
