/*
 * Click handler for the floating menu's new item. It calls FloatingMenuAdapter.startActivityForNew
 * with the host activity.
 */
package com.lantazo.live.adapter;

import android.view.View;

class NewClickListener implements View.OnClickListener {
    final FloatingMenuAdapter.MenuViewHolder holder;

    NewClickListener(FloatingMenuAdapter.MenuViewHolder menuViewHolder) {
        holder = menuViewHolder;
    }

    @Override
    public void onClick(View v) {
        FloatingMenuAdapter.startActivityForNew(holder.adapter.activity);
    }
}
