/*
 * Runs after the rejection message has been visible for the delay. It refreshes the fragment's UI,
 * then clears the receiver list.
 */
package com.lantazo.filetransfer;

/**
 * Resets UI after rejection delay.
 */
class ResetAfterRejectTask implements Runnable {
    final RejectedNotifyTask parent;

    ResetAfterRejectTask(RejectedNotifyTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.updateUiOnMain();
        parent.fragment.resetReceiverList();
    }
}
