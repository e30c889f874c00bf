/*
 * Handles the OK button of the delete confirmation dialog by starting a DeleteFileTask on a new
 * thread, which reads this listener's fields to delete the file and update the adapter.
 */
package com.lantazo.filetransfer.adapter;

import android.app.Activity;
import android.content.DialogInterface;

import com.lantazo.filetransfer.datamodel.FileBucket;

/** Invoked when the delete button is confirmed in the popup dialog. */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final TransferMyFileAdapter adapter;
    final FileBucket entry;
    final int position;
    final Activity activity;

    DeleteConfirmListener(final TransferMyFileAdapter adapter, final FileBucket fileBucket, final int position, Activity activity) {
        this.adapter = adapter;
        this.entry = fileBucket;
        this.position = position;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The file and database work runs off the UI thread; the task posts the list refresh back
        // to the activity.
        Thread thread = new Thread(new DeleteFileTask(this));
        thread.start();
    }
}
