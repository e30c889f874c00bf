/*
 * Click handler for one gift cell that keeps the adapter's selection to at most one product id.
 * Clicking the selected gift clears it, and clicking another gift replaces it. Either way the
 * gift's selected flag is updated and the gift is reported to the adapter's listener.
 */
package com.lantazo.live.adapter;

import android.view.View;

import com.lantazo.live.R;
import com.lantazo.live.model.LiveGiftProductDto;

class GiftItemClickListener implements View.OnClickListener {
    private final LiveGiftProductDto gift;
    private final LiveGiftBoxAdapter.GiftViewHolder holder;
    private final LiveGiftBoxAdapter adapter;

    GiftItemClickListener(LiveGiftBoxAdapter liveGiftBoxAdapter, LiveGiftProductDto gift, LiveGiftBoxAdapter.GiftViewHolder holder) {
        this.adapter = liveGiftBoxAdapter;
        this.gift = gift;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Ids are stored as decimal strings, so product 12 is tracked as "12".
        if (adapter.selectedIds.contains("" + gift.getProductId())) {
            adapter.selectedIds.remove("" + gift.getProductId());
            holder.itemView.setBackgroundResource(R.drawable.gift_item_normal);
            gift.setIsGiftSelected(false);
            adapter.listener.onGiftSeleted(gift);
        } else {
            // Clearing first drops any earlier pick, so the list never holds two ids.
            adapter.selectedIds.clear();
            adapter.selectedIds.add("" + gift.getProductId());
            holder.itemView.setBackgroundResource(R.drawable.gift_item_select);
            gift.setIsGiftSelected(true);
            adapter.listener.onGiftSeleted(gift);
        }
        // Rebinding every row removes the old selection's highlight and animation.
        // onBindViewHolder then sets each background again from selectedIds.
        adapter.notifyDataSetChanged();
    }
}
