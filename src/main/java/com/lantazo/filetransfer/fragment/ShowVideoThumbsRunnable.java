/*
 * UI-thread step that builds a new VideoListAdapter over the loaded videoList, gives the activity
 * its listener and sets it on the grid. Each opened folder gets a fresh adapter.
 */
package com.lantazo.filetransfer.fragment;

import com.lantazo.filetransfer.adapter.VideoListAdapter;

class ShowVideoThumbsRunnable implements Runnable {
    final LoadVideoThumbsRunnable task;

    ShowVideoThumbsRunnable(LoadVideoThumbsRunnable loadvideothumbsrunnable) {
        task = loadvideothumbsrunnable;
    }

    @Override
    public void run() {
        task.fragment.videoAdapter = new VideoListAdapter(task.fragment.activity, task.fragment.videoList);
        task.fragment.activity.setListener(task.fragment.videoAdapter.getListener());
        task.fragment.detailsRecycler.setAdapter(task.fragment.videoAdapter);
    }
}
