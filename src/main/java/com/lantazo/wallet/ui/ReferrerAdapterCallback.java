/*
 * Adapter callback from ReferrerSearchFragment that keeps a fragment reference but declares no
 * methods of its own.
 */
package com.lantazo.wallet.ui;

import com.lantazo.wallet.adapter.SearchFriendAdapter;

class ReferrerAdapterCallback implements SearchFriendAdapter.SearchFriendListener {
    final ReferrerSearchFragment fragment;

    ReferrerAdapterCallback(ReferrerSearchFragment searchFragment) {
        this.fragment = searchFragment;
    }
}
