/*
 * Click handler for the floating menu's nearby item. It calls
 * FloatingMenuAdapter.startActivityForNearest with the host activity.
 */
package com.lantazo.live.adapter;

import android.view.View;

class NearestClickListener implements View.OnClickListener {
    final FloatingMenuAdapter.MenuViewHolder holder;

    NearestClickListener(FloatingMenuAdapter.MenuViewHolder menuViewHolder) {
        holder = menuViewHolder;
    }

    @Override
    public void onClick(View v) {
        FloatingMenuAdapter.startActivityForNearest(holder.adapter.activity);
    }
}
