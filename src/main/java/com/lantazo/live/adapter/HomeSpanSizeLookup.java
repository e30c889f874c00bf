/*
 * Grid span rule for LiveHomeAdapter: view types 1, 3 and 4 fill a whole row, and every other type
 * takes one column.
 */
package com.lantazo.live.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

class HomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final int spanCount;

    private final LiveHomeAdapter adapter;

    HomeSpanSizeLookup(LiveHomeAdapter liveHomeAdapter, int span) {
        this.adapter = liveHomeAdapter;
        this.spanCount = span;
    }

    @Override
    public int getSpanSize(int position) {
        int viewType = adapter.getItemViewType(position);
        switch (viewType) {
            case 1:
                return spanCount;
            case 3:
            case 4:
                return spanCount;
        }
        // With a span of 2, two streamer cells (type 2) share each row.
        return 1;
    }
}
