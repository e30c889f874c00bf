/*
 * Wraps a fixed status string so that fragment.showStatusText can be posted to a handler or thread
 * and run later.
 */
package com.lantazo.filetransfer;

/**
 * Shows a status message.
 */
class ShowStatusTask implements Runnable {
    final ReceiverListFragment fragment;
    final String status;

    ShowStatusTask(ReceiverListFragment fragment, String status) {
        this.fragment = fragment;
        this.status = status;
    }

    @Override
    public void run() {
        fragment.showStatusText(status);
    }
}
