/*
 * UI-thread step that builds a new PhotoGalleryAdapter over the loaded photoList, gives the
 * activity its listener and sets it on the thumbnail grid. Each opened folder gets a fresh
 * adapter.
 */
package com.lantazo.filetransfer.fragment;

import com.lantazo.filetransfer.adapter.PhotoGalleryAdapter;

class ShowPhotoThumbsRunnable implements Runnable {
    final LoadPhotoThumbsRunnable task;

    ShowPhotoThumbsRunnable(LoadPhotoThumbsRunnable loadphotothumbsrunnable) {
        task = loadphotothumbsrunnable;
    }

    @Override
    public void run() {
        task.fragment.photoAdapter = new PhotoGalleryAdapter(task.fragment.activity, task.fragment.photoList);
        task.fragment.activity.setListener(task.fragment.photoAdapter.getListener());
        task.fragment.detailsRecycler.setAdapter(task.fragment.photoAdapter);
    }
}
