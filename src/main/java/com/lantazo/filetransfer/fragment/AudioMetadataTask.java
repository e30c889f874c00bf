package com.lantazo.filetransfer.fragment;

import com.lantazo.filetransfer.datamodel.MediaItem;
import com.lantazo.filetransfer.utils.MediaUtils;

import java.util.ArrayList;

/**
 * Background job that loads the audio list of one folder and then posts AudioMetadataUpdater,
 * which shows it, to the UI thread.
 */
class AudioMetadataTask implements Runnable {
    final AudioFragment fragment;
    final long bucketId;
    final String folderPath;
    final ArrayList<MediaItem> loadedItems = new ArrayList<>();

    AudioMetadataTask(AudioFragment fragment, long bucketId, String folderPath) {
        this.fragment = fragment;
        this.bucketId = bucketId;
        this.folderPath = folderPath;
    }

    @Override
    public void run() {

        // This task's own list is filled off the UI thread; the posted updater moves it into the
        // fragment's list and touches the views. The bucket id is passed as text.
        MediaUtils.fetchAudioMetaData(fragment.galleryActivity, loadedItems, String.valueOf(bucketId), folderPath);
        fragment.galleryActivity.runOnUiThread(new com.lantazo.filetransfer.fragment.AudioMetadataUpdater(this));

    }
}
