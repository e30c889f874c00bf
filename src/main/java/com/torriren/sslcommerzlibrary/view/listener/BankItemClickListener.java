/*
 * Handles a tap in the bank grid: the bank at that position becomes the owner fragment's
 * selectedBank, its name is shown, a new PayClickListener is set on the payment view and the pay
 * button is turned on. banks must be in the same order as the adapter's list, because the tap
 * gives only a position.
 */
package com.torriren.sslcommerzlibrary.view.listener;

import android.view.View;

import com.torriren.sslcommerzlibrary.model.response.SessionResponse;
import com.torriren.sslcommerzlibrary.view.adapter.BankListAdapter;

import java.util.ArrayList;

/**
 * Selects the tapped bank of the grid as the way to pay, and turns pay on.
 */
class BankItemClickListener implements BankListAdapter.ItemClickListener {
    final ShowBankGridClickListener owner;
    final ArrayList<SessionResponse.Desc> banks;

    BankItemClickListener(ShowBankGridClickListener owner, ArrayList<SessionResponse.Desc> banks) {
        this.owner = owner;
        this.banks = banks;
    }

    @Override
    public void onItemClick(View view, int position) {
        SessionResponse.Desc bank = banks.get(position);
        owner.fragment.selectedBank = bank;
        owner.fragment.selectedBankText.setText(bank.getName());
        owner.fragment.paymentView.setOnPayClickListener(new PayClickListener(owner.fragment));
        owner.fragment.payButtonListener.onBtnPayActive(true);
    }
}
