/*
 * Tells the user there is not enough space to receive files. It then ends the current transfer
 * session and finishes the hosting activity.
 */
package com.lantazo.filetransfer;

import android.widget.Toast;

/**
 * Shows storage-full Toast and terminates session.
 */
class StorageFullTask implements Runnable {
    final ReceiverListFragment fragment;

    StorageFullTask(ReceiverListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Must run on a looper thread with the fragment attached, because both the Toast and
        // finish() use its activity.
        Toast.makeText(fragment.getActivity(), "Your device does not have enough space to receive the files.",
                Toast.LENGTH_LONG).show();
        FileTransferManager.getInstance().terminateCurrentSession();
        fragment.getActivity().finish();
    }
}
