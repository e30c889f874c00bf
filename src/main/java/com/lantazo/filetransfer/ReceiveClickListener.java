/*
 * Handles Continue on the receive-mode prompt. If the Wi-Fi access point is not already enabled,
 * it starts one on a new thread, then shows the file transfer dialog with the parent task's
 * listener.
 */
package com.lantazo.filetransfer;

import android.view.View;

import com.lantazo.filetransfer.utils.DialogHelper;
import com.lantazo.live.R;

/**
 * Receive click listener for dialog continue.
 */
class ReceiveClickListener implements View.OnClickListener {
    final ShowConnectDialogTask parent;

    ReceiveClickListener(ShowConnectDialogTask parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        if (!parent.fragment.wifiApHelper.isWifiApEnabled()) {
            // Runs off the UI thread, and the dialog below is shown without waiting for the access
            // point to come up.
            new Thread(new StartWifiApTask(this)).start();
        }

        parent.fragment.confirmDialog = DialogHelper.showDialogFileTransfer(
                parent.fragment.getActivity(), "",
                parent.fragment.getResources().getString(R.string.enter_system2) + " receive ",
                "Close", parent.listener, false);
    }
}
