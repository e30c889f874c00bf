/*
 * When run, deletes all transfer history through FileTransferDbHandler, then posts a
 * FinishActivityTask with runOnUiThread so the owner's activity finishes on the UI thread.
 */
package com.lantazo.filetransfer;

import com.lantazo.filetransfer.browser.FileTransferDbHandler;
import com.lantazo.ring.App;

class ClearHistoryTask implements Runnable {
    final HistoryDialogClickListener owner;

    ClearHistoryTask(HistoryDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        new FileTransferDbHandler(App.getContext()).deleteAllHistory();
        owner.activity.runOnUiThread(new FinishActivityTask(this));
    }
}
