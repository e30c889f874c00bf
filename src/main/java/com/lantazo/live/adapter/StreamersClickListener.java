/*
 * Opens the streamer list screen for a type 14 menu item, forwarding its name and target id with
 * the constant 85. StreamersListClickListener is the same except that it passes 84.
 */
package com.lantazo.live.adapter;

import android.view.View;

import com.lantazo.live.LiveStreamersListActivity;
import com.lantazo.live.model.LiveOrderedItem;

class StreamersClickListener implements View.OnClickListener {
    final FloatingMenuAdapter.MenuViewHolder holder;
    final LiveOrderedItem item;

    StreamersClickListener(FloatingMenuAdapter.MenuViewHolder menuViewHolder, LiveOrderedItem item) {
        holder = menuViewHolder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        LiveStreamersListActivity.startLiveStreamersListActivity(holder.adapter.activity, item.getName(), item.getTargetId(), 85);
    }
}
