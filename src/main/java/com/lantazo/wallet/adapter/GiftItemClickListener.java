/*
 * Click handler for a GiveGiftAdapter row. Position 0, the coin bundle entry, marks the gift as
 * type 2 and asks for the bundle list without moving the highlight. Any other position marks type
 * 1, moves the highlight to that row, keeps the old row in pendingPosition, clears the bundle
 * amount and redraws both rows.
 */
package com.lantazo.wallet.adapter;

import android.view.View;

import com.lantazo.live.model.LiveGiftProductDto;

class GiftItemClickListener implements View.OnClickListener {
    final GiveGiftAdapter adapter;
    final LiveGiftProductDto gift;
    final int position;

    GiftItemClickListener(GiveGiftAdapter giveGiftAdapter, LiveGiftProductDto liveGiftProductDto, int position) {
        this.adapter = giveGiftAdapter;
        this.gift = liveGiftProductDto;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.selectedGift = this.gift;
        if (this.position == 0) {
            this.adapter.selectedGift.setProductTypeId(2);
            this.adapter.listener.showBundleList();
            return;
        }
        // pendingPosition keeps the previous selection so that notifyAdapterForGiftItem can
        // restore it later.
        this.adapter.pendingPosition = this.adapter.selectedPosition;
        this.adapter.selectedPosition = this.position;
        this.adapter.bundleCoinAmount = 0;
        this.adapter.selectedGift.setProductTypeId(1);
        this.adapter.listener.onItemClick(this.adapter.selectedGift);
        if (this.adapter.pendingPosition != -1) {
            this.adapter.notifyItemChanged(this.adapter.pendingPosition);
        }
        if (this.adapter.selectedPosition != -1) {
            this.adapter.notifyItemChanged(this.adapter.selectedPosition);
        }
    }
}
