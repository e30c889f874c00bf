/*
 * Keeps the sectioned adapter in step with the adapter it wraps: each change callback from the
 * wrapped adapter recomputes the enabled flag and then raises the same notification on the
 * sectioned adapter.
 */
package com.lantazo.live.adapter;

import androidx.recyclerview.widget.RecyclerView;

class AdapterChangeObserver extends RecyclerView.AdapterDataObserver {
    final SectionedAdapter sectionedAdapter;
    AdapterChangeObserver(SectionedAdapter sectionedAdapter) {
        this.sectionedAdapter = sectionedAdapter;
    }

    @Override
    public void onChanged() {
        // Recomputed on every callback, so an empty wrapped adapter makes the sectioned adapter
        // report zero items and its headers disappear with it.
        sectionedAdapter.enabled = sectionedAdapter.wrappedAdapter.getItemCount() > 0;
        sectionedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        sectionedAdapter.enabled = sectionedAdapter.wrappedAdapter.getItemCount() > 0;
        sectionedAdapter.notifyItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        sectionedAdapter.enabled = sectionedAdapter.wrappedAdapter.getItemCount() > 0;
        sectionedAdapter.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        sectionedAdapter.enabled = sectionedAdapter.wrappedAdapter.getItemCount() > 0;
        sectionedAdapter.notifyItemRangeRemoved(positionStart, itemCount);
    }
}
