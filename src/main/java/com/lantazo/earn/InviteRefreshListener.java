/*
 * Handles pull-to-refresh on the invite screen by asking the fragment to send its invite and
 * referral requests again.
 */
package com.lantazo.earn;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class InviteRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final InviteFriendFragment fragment;

    InviteRefreshListener(InviteFriendFragment inviteFriendFragment) {
        fragment = inviteFriendFragment;
    }

    @Override
    public void onRefresh() {
        fragment.requestInviteDetails();
        // The spinner is cleared right away rather than when replies arrive.
        fragment.swipeRefresh.setRefreshing(false);
    }
}
