package com.lantazo.ring.settings.adapter;

import android.content.Intent;
import android.view.View;

import com.lantazo.ring.UserAccountActivity;

/**
 * Opens the user account screen.
 */
class PageClickListener implements View.OnClickListener {

    final PageListAdapter adapter;

    PageClickListener(PageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, UserAccountActivity.class);
        // EXTRA_PROFILE_TYPE is always 3 here, and the adapter context comes from onCreateViewHolder, so a
        // holder must already exist.
        intent.putExtra(UserAccountActivity.EXTRA_PROFILE_TYPE, 3);
        adapter.context.startActivity(intent);
    }
}
