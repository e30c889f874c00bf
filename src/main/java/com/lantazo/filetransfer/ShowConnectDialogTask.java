/*
 * Shows the dialog that fits the fragment's current mode. In receive mode it reuses the stored
 * confirmDialog or creates one, filling in the access point SSID only when this side opened the
 * network. Otherwise it asks the user to continue, and Continue hands off to ReceiveClickListener,
 * which starts the access point.
 */
package com.lantazo.filetransfer;

import android.view.View;

import com.lantazo.filetransfer.utils.DialogHelper;
import com.lantazo.live.R;

/**
 * Shows the file transfer dialog, or asks to continue before switching to receive mode.
 */
class ShowConnectDialogTask implements Runnable {
    final ReceiverListFragment fragment;
    final View.OnClickListener listener;

    ShowConnectDialogTask(ReceiverListFragment fragment, View.OnClickListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (fragment.isReceive) {
            // The dialog is created once and kept in confirmDialog. Later runs call show() on the
            // same instance, so it keeps the title and message from its first creation even if
            // isOpenNetwork has changed.
            if (fragment.confirmDialog == null) {
                if (fragment.isOpenNetwork) {
                    fragment.confirmDialog = DialogHelper.showDialogFileTransfer(
                            fragment.getActivity(), fragment.accessPointSsid,
                            fragment.getResources().getString(R.string.enter_system2) + " send ",
                            "Close", listener, false);
                } else {
                    fragment.confirmDialog = DialogHelper.showDialogFileTransfer(
                            fragment.getActivity(), "",
                            fragment.getResources().getString(R.string.enter_system2) + " send ",
                            "Close", listener, false);
                }
            } else {
                fragment.confirmDialog.show();
            }
        } else {
            // Both listeners keep this task as their parent. ReceiveClickListener uses the
            // parent's fragment and listener fields.
            View.OnClickListener emptyListener = new EmptyClickListener(this);
            View.OnClickListener receiveListener = new ReceiveClickListener(this);

            DialogHelper.showDialogWithDoubleBtn(fragment.getActivity(),
                    fragment.getResources().getString(R.string.ioswpconnectingtitle),
                    fragment.getResources().getString(R.string.ioswpconnectingbody),
                    "Cancel", "Continue", emptyListener, receiveListener, false);
        }
    }
}
