/*
 * Makes section header positions span the full row of the grid while every other item takes a
 * single span. The span count is read from the layout manager on each call, so later changes to it
 * are followed.
 */
package com.lantazo.live.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final SectionedAdapter sectionedAdapter;
    final GridLayoutManager layoutManager;
    HeaderSpanSizeLookup(SectionedAdapter sectionedAdapter, GridLayoutManager layoutManager) {
        this.sectionedAdapter = sectionedAdapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        return sectionedAdapter.isSectionHeaderPosition(position) ? layoutManager.getSpanCount() : 1;
    }
}
