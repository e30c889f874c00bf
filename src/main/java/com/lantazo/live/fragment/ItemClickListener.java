/*
 * Click handler for one help desk row. It passes the row's category to the select fragment's
 * listener, and does nothing when no listener is set.
 */
package com.lantazo.live.fragment;

import android.view.View;

import com.lantazo.model.Category;

class ItemClickListener implements View.OnClickListener {
    final HelpDeskSelectFragment.HelpDeskAdapter owner;
    final Category item;

    ItemClickListener(HelpDeskSelectFragment.HelpDeskAdapter owner, Category item) {
        this.owner = owner;
        this.item = item;
    }

    public void onClick(View v) {
        if (owner.fragment.listener != null) {
            owner.fragment.listener.message(item);
        }
    }
}
