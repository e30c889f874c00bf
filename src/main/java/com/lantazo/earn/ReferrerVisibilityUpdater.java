/*
 * Shows or hides the fragment's referrer layout from flags set by onReceivedMessage.
 */
package com.lantazo.earn;

import android.view.View;

class ReferrerVisibilityUpdater implements Runnable {
    final InviteFriendFragment fragment;

    ReferrerVisibilityUpdater(InviteFriendFragment inviteFriendFragment) {
        fragment = inviteFriendFragment;
    }

    @Override
    public void run() {
        // The layout is hidden first and shown only when both flags are true.
        fragment.referrerLayout.setVisibility(View.GONE);
        if (fragment.referrerVisible && fragment.referrerAllowed) {
            fragment.referrerLayout.setVisibility(View.VISIBLE);
        }
    }
}
