/*
 * Runnable that passes a fetched page to the top-earner adapter's setAddItems and shows the
 * empty-state text in place of the list when no rows remain.
 */
package com.lantazo.earn.referearn;

import android.view.View;

import java.util.ArrayList;

class TopEarnerUpdateTask implements Runnable {
    final TopEarnerFragment fragment;
    final ArrayList list;

    TopEarnerUpdateTask(TopEarnerFragment fragment, ArrayList list) {
        this.fragment = fragment;
        this.list = list;
    }

    public void run() {
        // A null list, sent after a failed reply, adds nothing but still updates which view is
        // visible.
        if(list != null) {
            fragment.adapter.setAddItems(list);
        }
        if(fragment.adapter.getItemCount() == 0) {
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            fragment.recyclerView.setVisibility(View.VISIBLE);
            fragment.emptyView.setVisibility(View.GONE);
        }
    }
}
