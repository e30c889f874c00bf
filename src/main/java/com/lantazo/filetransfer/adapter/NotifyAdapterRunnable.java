package com.lantazo.filetransfer.adapter;

/** Refreshes the adapter after a delete attempt. */
class NotifyAdapterRunnable implements Runnable {

    private final DeleteFileTask task;

    NotifyAdapterRunnable(DeleteFileTask deleteFileTask) {
        task = deleteFileTask;
    }

    @Override public void run() {
        // A full refresh, since the removed row shifts the positions of all later rows.
        task.parentListener.adapter.notifyDataSetChanged();
    }
}
