/*
 * Tells the user a connect request failed: "is busy" when the response was generated
 * automatically, "has rejected" otherwise. If this side opened a network, it is shut down, and a
 * UI reset is scheduled.
 */
package com.lantazo.filetransfer;

import android.os.Handler;

/**
 * Notifies session rejection with delayed UI reset.
 */
class RejectedNotifyTask implements Runnable {
    final ReceiverListFragment fragment;
    final FileTransferItem session;

    RejectedNotifyTask(ReceiverListFragment fragment, FileTransferItem session) {
        this.fragment = fragment;
        this.session = session;
    }

    @Override
    public void run() {
        if (session.isResponseAutomaticGenerated()) {
            fragment.connectingFriendText.setText(fragment.friendData.getFirstName().trim() + " is busy");
        } else {
            fragment.connectingFriendText.setText(fragment.friendData.getFirstName().trim() + " has rejected");
        }

        if (fragment.isOpenNetwork) {
            fragment.isOpenNetwork = false;
            fragment.disableNetwork();
        }

        // Handler() binds to the calling thread's looper, so this task must run on a looper thread
        // such as the main thread.
        new Handler().postDelayed(new ResetAfterRejectTask(this), 1500);
    }
}
