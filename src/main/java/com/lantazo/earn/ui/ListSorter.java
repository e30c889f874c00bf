package com.lantazo.earn.ui;

import java.util.Collections;

class ListSorter implements Runnable {
    final EarnFragment fragment;

    ListSorter(EarnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Sorts in place by descending weight; the adapter shares this list.
        Collections.sort(fragment.items);

        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
