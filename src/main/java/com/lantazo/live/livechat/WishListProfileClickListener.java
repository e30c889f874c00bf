/*
 * Passes a tap on a wish-list line's profile area to the adapter's profile listener, with the
 * message stored at construction.
 */
package com.lantazo.live.livechat;

import android.view.View;

class WishListProfileClickListener implements View.OnClickListener {

    final LiveChatAdapter adapter;
    final LiveChatMessage item;

    WishListProfileClickListener(LiveChatAdapter adapter, LiveChatMessage item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        adapter.profileListener.onShowProfile(item);
    }
}
