/*
 * Click handler for a floating-menu item that opens the category room list, reaching the host
 * activity through the view holder's outer adapter.
 */
package com.lantazo.live.adapter;

import android.view.View;

import com.lantazo.live.LiveRoomListActivity;

class CategoryClickListener implements View.OnClickListener {
    final FloatingMenuAdapter.MenuViewHolder holder;

    CategoryClickListener(FloatingMenuAdapter.MenuViewHolder menuViewHolder) {
        holder = menuViewHolder;
    }

    @Override
    public void onClick(View v) {
        LiveRoomListActivity.startActivityForCategory(holder.adapter.activity);
    }
}
