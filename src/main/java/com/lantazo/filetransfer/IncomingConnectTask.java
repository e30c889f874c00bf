/*
 * Shows a two-button Connect dialog for an incoming session request, naming the requesting friend
 * from the fragment's friendData. The Reject and Accept listeners keep this task as their parent,
 * which gives them the session and the fragment.
 */
package com.lantazo.filetransfer;

import android.view.View;

import com.lantazo.filetransfer.utils.DialogHelper;

/**
 * Shows accept/reject dialog for an incoming session.
 */
class IncomingConnectTask implements Runnable {
    final ReceiverListFragment fragment;
    final FileTransferItem session;

    IncomingConnectTask(ReceiverListFragment fragment, FileTransferItem session) {
        this.fragment = fragment;
        this.session = session;
    }

    @Override
    public void run() {
        View.OnClickListener acceptListener = new AcceptClickListener(this);
        View.OnClickListener rejectListener = new RejectClickListener(this);

        // The returned dialog is stored in fragment.dismissDialog, replacing any earlier
        // reference.
        fragment.dismissDialog = DialogHelper.showDialogWithDoubleBtn(fragment.getActivity(),
                "Connect",
                fragment.friendData.getFirstName().trim() + " wants to connect you, Accept?",
                "Reject", "Accept",
                rejectListener, acceptListener, false);
    }
}
