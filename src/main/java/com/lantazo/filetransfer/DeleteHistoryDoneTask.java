/*
 * Posted to the UI thread once history has been deleted; its run does nothing.
 */
package com.lantazo.filetransfer;

class DeleteHistoryDoneTask implements Runnable {
    final DeleteHistoryTask task;

    DeleteHistoryDoneTask(DeleteHistoryTask task) {
        this.task = task;
    }

    public void run() {
    }
}
