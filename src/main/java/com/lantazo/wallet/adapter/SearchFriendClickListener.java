/*
 * Click handler for a profile row that hands the row's profile to the adapter's referrer listener,
 * or does nothing when no listener is set.
 */
package com.lantazo.wallet.adapter;

import android.view.View;

import com.lantazo.profile.UserProfile;

class SearchFriendClickListener implements View.OnClickListener {
    final SearchFriendAdapter adapter;
    final UserProfile profile;

    SearchFriendClickListener(SearchFriendAdapter adapter, UserProfile profile) {
        this.adapter = adapter;
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        if (adapter.referrerListener != null) {
            adapter.referrerListener.onReferrerSelected(profile);
        }

    }
}
