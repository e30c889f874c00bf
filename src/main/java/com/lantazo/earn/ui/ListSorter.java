package com.lantazo.earn.ui;

import java.util.ArrayList;
import java.util.Collections;

class ListSorter implements Runnable {
    final EarnFragment fragment;
    final ArrayList<EarnItem> newItems;

    ListSorter(EarnFragment fragment, ArrayList<EarnItem> newItems) {
        this.fragment = fragment;
        this.newItems = newItems;
    }

    @Override
    public void run() {
        // Appends the new items, then sorts in place by descending weight; the adapter shares this
        // list.
        fragment.items.addAll(newItems);
        Collections.sort(fragment.items);

        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
