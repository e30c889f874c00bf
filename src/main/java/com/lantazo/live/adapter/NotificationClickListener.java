/*
 * Opens the live notification screen for the floating menu's type 9 item, using a right-to-left
 * transition. The intent carries no extras, and the activity is reached through the holder's outer
 * adapter.
 */
package com.lantazo.live.adapter;

import android.content.Intent;
import android.view.View;

import com.lantazo.live.LiveNotificationActivity;
import com.lantazo.utils.ActivityNavUtils;

class NotificationClickListener implements View.OnClickListener {
    final FloatingMenuAdapter.MenuViewHolder holder;

    NotificationClickListener(FloatingMenuAdapter.MenuViewHolder menuViewHolder) {
        holder = menuViewHolder;
    }

    @Override
    public void onClick(View v) {
        Intent flwIntent = new Intent(holder.adapter.activity, LiveNotificationActivity.class);
        ActivityNavUtils.startAnim(holder.adapter.activity, flwIntent, 0, ActivityNavUtils.TransitionType.RIGHT_TO_LEFT);
    }
}
