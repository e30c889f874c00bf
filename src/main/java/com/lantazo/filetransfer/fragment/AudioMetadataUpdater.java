/*
 * UI-thread half of a song load that passes the folder check. It hides the loading dialog, copies
 * the task's items into the fragment's list and refreshes the song grid.
 */
package com.lantazo.filetransfer.fragment;

import com.lantazo.filetransfer.adapter.SongListAdapter;

class AudioMetadataUpdater implements Runnable {
    final AudioMetadataTask task;

    AudioMetadataUpdater(AudioMetadataTask metadataTask) {
        task = metadataTask;
    }

    @Override
    public void run() {
        // A load for a folder that is no longer the open one is dropped.
        if (task.fragment.selectedDirectory.getBucketId() != task.bucketId) return;
        if (task.fragment.progressDialog != null && task.fragment.progressDialog.isShowing())
            task.fragment.progressDialog.dismiss();

        task.fragment.audioItems.clear();
        task.fragment.audioItems.addAll(task.loadedItems);
        // The first load creates the adapter on the fragment's list, attaches it and registers its
        // selection callback; later loads only refresh it.
        if (task.fragment.audioFileAdapter == null) {
            task.fragment.audioFileAdapter = new SongListAdapter(task.fragment.galleryActivity, task.fragment.audioItems, task.fragment.galleryActivity, task.fragment.galleryActivity.isMyFile());
            task.fragment.detailsRecyclerView.setAdapter(task.fragment.audioFileAdapter);

            task.fragment.galleryActivity.setListener(task.fragment.audioFileAdapter.getLogSelectionCallBack());
        }

        task.fragment.audioFileAdapter.notifyDataSetChanged();
    }
}
