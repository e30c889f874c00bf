/*
 * Handles the go-live menu item. When the permission check passes, a logged-in user goes to the
 * publisher screen and anyone else goes to the login activity.
 */
package com.lantazo.live.adapter;

import android.content.Intent;
import android.view.View;

import com.lantazo.live.activities.LivePublisherActivity;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.ringme.LoggedInActivity;
import com.lantazo.utils.AppPrefs;

class PublishClickListener implements View.OnClickListener {
    final FloatingMenuAdapter.MenuViewHolder holder;

    PublishClickListener(FloatingMenuAdapter.MenuViewHolder menuViewHolder) {
        holder = menuViewHolder;
    }

    @Override
    public void onClick(View v) {
        // If LiveUtils.checkPermission returns false, this listener does nothing further with the
        // tap.
        if (LiveUtils.checkPermission(holder.adapter.activity)) {
            if (AppPrefs.isLoggedIn()) {
                LivePublisherActivity.startPublisherActivity(holder.adapter.activity);
            } else {
                holder.adapter.activity.startActivity(new Intent(holder.adapter.activity, LoggedInActivity.class));
            }
        }
    }
}
