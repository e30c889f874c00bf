/*
 * Handles a lack of storage for incoming files by showing a long toast, ending the current
 * transfer session, then finishing the fragment's activity. The fragment must still be attached,
 * since getActivity() is used directly.
 */
package com.lantazo.filetransfer;

import android.widget.Toast;

class InsufficientSpaceRunnable implements Runnable {
    
    InsufficientSpaceRunnable(FileInfoShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Toast.makeText(fragment.getActivity(), "Your device does not have enough space to receive the files.",
                Toast.LENGTH_LONG).show();
        FileTransferManager.getInstance().terminateCurrentSession();
        fragment.getActivity().finish();

    }

    final FileInfoShowFragment fragment;

}
