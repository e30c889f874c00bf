/*
 * When constructed with true, disables the bubble's add-friend button and dims it to 40% opacity.
 * With false it changes nothing.
 */
package com.lantazo.filetransfer;

/**
 * Disables the bubble's add-friend button when the flag is set.
 */
class SetButtonEnabledTask implements Runnable {
    final ReceiverListFragment fragment;
    final boolean enabled;

    SetButtonEnabledTask(ReceiverListFragment fragment, boolean enabled) {
        this.fragment = fragment;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        if (enabled) {
            fragment.bubbleAddFriendButton.setEnabled(false);
            fragment.bubbleAddFriendButton.setAlpha((float) 0.4);
        }
    }
}
