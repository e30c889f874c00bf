/*
 * Finishes the owner's activity; ClearHistoryTask posts it with runOnUiThread after clearing
 * history.
 */
package com.lantazo.filetransfer;

class FinishActivityTask implements Runnable {
    final ClearHistoryTask parent;

    FinishActivityTask(ClearHistoryTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.owner.activity.finish();
    }
}
