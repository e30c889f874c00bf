/*
 * Starts an outgoing session with one friend. It reads and logs the manager's user state and calls
 * setUserState(false). It sends the create-session request only when getUserState() then returns
 * 0. On a successful send it loads the friend's data and shows the friend's first name as the
 * status.
 */
package com.lantazo.filetransfer;

import com.lantazo.log.DebugLog;

/**
 * Sends a create-session request to the selected friend.
 */
class CreateSessionTask implements Runnable {
    final ReceiverListFragment fragment;
    final FileTransferItem session;

    CreateSessionTask(ReceiverListFragment fragment, FileTransferItem session) {
        this.fragment = fragment;
        this.session = session;
    }

    @Override
    public void run() {
        int userState = FileTransferManager.getInstance().getUserState();
        DebugLog.debugLog(fragment.fragmentTag, "user state ==  " + userState);

        // The state is set before the check below, so the branch depends on the value that
        // setUserState(false) produces in the manager, not on the value logged above.
        FileTransferManager.getInstance().setUserState(false);

        if (FileTransferManager.getInstance().getUserState() == 0) {
            final boolean sent = FileTransferManager.getInstance()
                    .sendCreateSessionRequest(session.getFriendId());

            if (sent) {
                DebugLog.debugLog(fragment.fragmentTag, "sendCreateSessionRequest FALSE ");
                // prepareFriendData must run first, because the status text reads
                // fragment.friendData.
                fragment.prepareFriendData(session.getFriendId());
                fragment.showStatusText(fragment.friendData.getFirstName().trim());
                DebugLog.debugLog(fragment.fragmentTag, "-------------Send create session request success "
                        + session.getFriendId());
            } else {
                DebugLog.debugLog(fragment.fragmentTag, "sendCreateSessionRequest IF ");
                DebugLog.debugLog(fragment.fragmentTag, "-------------Send create session request fail "
                        + session.getFriendId());
            }
        } else {
            DebugLog.debugLog(fragment.fragmentTag, "User state == "
                    + FileTransferManager.getInstance().getUserState());
        }
    }
}
