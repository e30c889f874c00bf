/*
 * Sends a negative create-session response for the session's friend. Unlike the accept path, it
 * does not notify the fragment.
 */
package com.lantazo.filetransfer;

import android.view.View;

/**
 * Reject click listener for incoming connect dialog.
 */
class RejectClickListener implements View.OnClickListener {
    final IncomingConnectTask parent;

    RejectClickListener(IncomingConnectTask parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        FileTransferManager.getInstance().sendCreateSessionResponse(
                parent.session.getFriendId(), false);
    }
}
