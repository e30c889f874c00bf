package com.lantazo.filetransfer;

import com.lantazo.log.DebugLog;

/**
 * Runs on the UI thread when a receiver announces itself while the sender is already on that
 * receiver's open network: the session request is sent to it from a worker thread.
 */
class ReceiverFoundTask implements Runnable {
    final ReceiverListFragment fragment;
    final FileTransferItem receiver;

    ReceiverFoundTask(ReceiverListFragment fragment, FileTransferItem receiver) {
        this.fragment = fragment;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        DebugLog.debugLog(fragment.fragmentTag, "receiver found on the open network " + receiver.getFriendId());
        new Thread(new CreateSessionTask(fragment, receiver)).start();
    }
}
