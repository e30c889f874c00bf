/*
 * Runs on a background thread and calls deleteAllHistory on a new FileTransferDbHandler. Only if
 * the dialog's fragment still has an activity does it post DeleteHistoryDoneTask to that
 * activity's UI thread.
 */
package com.lantazo.filetransfer;

import android.app.Activity;

import com.lantazo.filetransfer.browser.FileTransferDbHandler;
import com.lantazo.ring.App;

class DeleteHistoryTask implements Runnable {
    final DeleteDialogConfirmListener listener;

    DeleteHistoryTask(DeleteDialogConfirmListener listener) {
        this.listener = listener;
    }

    public void run() {
        new FileTransferDbHandler(App.getContext()).deleteAllHistory();
        Activity activity = listener.fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new DeleteHistoryDoneTask(this));
        }
    }
}
