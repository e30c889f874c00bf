/*
 * Opens the streamer list screen for a type 3 menu item, forwarding its name and target id with
 * the constant 84. StreamersClickListener is the same except that it passes 85.
 */
package com.lantazo.live.adapter;

import android.view.View;

import com.lantazo.live.LiveStreamersListActivity;
import com.lantazo.live.model.LiveOrderedItem;

class StreamersListClickListener implements View.OnClickListener {
    final FloatingMenuAdapter.MenuViewHolder holder;
    final LiveOrderedItem item;

    StreamersListClickListener(FloatingMenuAdapter.MenuViewHolder menuViewHolder, LiveOrderedItem item) {
        holder = menuViewHolder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        LiveStreamersListActivity.startLiveStreamersListActivity(holder.adapter.activity, item.getName(), item.getTargetId(), 84);
    }
}
