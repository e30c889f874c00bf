/*
 * Orders section items by ascending first position in the wrapped list, which setSections relies
 * on to assign header positions and to append keys in increasing order.
 */
package com.lantazo.live.adapter;

import java.util.Comparator;

class SectionComparator implements Comparator<SectionedAdapter.SectionItem> {
    final SectionedAdapter sectionedAdapter;
    SectionComparator(SectionedAdapter sectionedAdapter) {
        this.sectionedAdapter = sectionedAdapter;
    }

    @Override
    public int compare(SectionedAdapter.SectionItem o1, SectionedAdapter.SectionItem o2) {
        return (o1.firstPosition == o2.firstPosition ? 0 : (o1.firstPosition < o2.firstPosition ? -1 : 1));    }
}
