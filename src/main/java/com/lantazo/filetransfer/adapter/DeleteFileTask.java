/*
 * Runs the deletion confirmed in the dialog, working entirely through the fields of the
 * DeleteConfirmListener that started it.
 */
package com.lantazo.filetransfer.adapter;

import com.lantazo.filetransfer.browser.FileTransferDbHandler;

/** Deletes the source file and its history entry, then refreshes the adapter on the UI thread. */
class DeleteFileTask implements Runnable {

    final DeleteConfirmListener parentListener;

    DeleteFileTask(DeleteConfirmListener listener) {
        parentListener = listener;
    }

    @Override
    public void run() {
        // Nothing is removed when the file is already gone, but the refresh below still runs.
        if (parentListener.entry.getFile().exists()) {
            parentListener.entry.getFile().delete();
            parentListener.adapter.items.remove(parentListener.position);
            // The history store is created on first use and then kept on the adapter for later
            // deletes.
            if (parentListener.adapter.historyStore == null)
                parentListener.adapter.historyStore = new FileTransferDbHandler(parentListener.activity);
            parentListener.adapter.historyStore.deleteFileHistory(parentListener.entry.getFile().getName());
        }
        // notifyDataSetChanged must run on the UI thread, so the refresh is posted through the
        // activity.
        parentListener.activity.runOnUiThread(new NotifyAdapterRunnable(this));
    }
}
