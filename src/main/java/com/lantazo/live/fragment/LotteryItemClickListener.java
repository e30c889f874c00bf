/*
 * Handles a click on one row of the lottery sheet by handing that row's item to the sheet's
 * listener. It does nothing when no listener is set.
 */
package com.lantazo.live.fragment;

import android.view.View;

import com.lantazo.live.model.DonationPageDTO;

class LotteryItemClickListener implements View.OnClickListener {
    final LotterySelectDialog.LotteryAdapter adapter;
    final DonationPageDTO item;
    LotteryItemClickListener(LotterySelectDialog.LotteryAdapter adapter,DonationPageDTO item){
        this.adapter = adapter;
        this.item = item;

    }

    @Override
    public void onClick(View view) {
        if (adapter.dialog.listener != null) {
            adapter.dialog.listener.message(this.item);
        }

    }
}
