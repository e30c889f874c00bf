/*
 * Accepts an incoming session. It sends a positive create-session response for the session's
 * friend, then reports the accepted session to the owning fragment.
 */
package com.lantazo.filetransfer;

import android.view.View;

/**
 * Accept click listener for incoming connect dialog.
 */
class AcceptClickListener implements View.OnClickListener {
    final IncomingConnectTask parent;

    AcceptClickListener(IncomingConnectTask parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // The response goes out before the fragment updates.
        FileTransferManager.getInstance().sendCreateSessionResponse(
                parent.session.getFriendId(), true);
        parent.fragment.onSessionAccepted(true, parent.session.getFriendId(), false);
    }
}
