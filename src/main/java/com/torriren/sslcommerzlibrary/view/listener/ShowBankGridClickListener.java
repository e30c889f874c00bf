/*
 * Replaces card entry with a three-column grid of payment options from the session data, leaving
 * out mobile and internet banking entries, and disables pay. A new adapter is built on every
 * click, and BankItemClickListener receives the same filtered list the adapter shows.
 */
package com.torriren.sslcommerzlibrary.view.listener;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.torriren.sslcommerzlibrary.model.response.SessionResponse;
import com.torriren.sslcommerzlibrary.view.adapter.BankListAdapter;

import java.util.ArrayList;

class ShowBankGridClickListener implements View.OnClickListener {
    final PaymentFragment fragment;

    ShowBankGridClickListener(PaymentFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View v) {
        fragment.payButtonListener.onBtnPayActive(false);
        fragment.cardEntryLayout.setVisibility(View.GONE);
        fragment.registrationLayout.setVisibility(View.GONE);
        fragment.bankListLayout.setVisibility(View.VISIBLE);
        ArrayList<SessionResponse.Desc> bankPmntList = new ArrayList<>();
        // skip mobile banking and internet banking options
        for (SessionResponse.Desc item : fragment.paymentInfo.getDesc()) {
            // Matching is by substring of the type, e.g. types "visa", "mobilebanking" and
            // "internetbanking" leave only "visa" in the list.
            if (!item.getType().contains("mobilebanking") && !item.getType().contains("internetbanking")) {
                bankPmntList.add(item);
            }
        }
        fragment.bankRecyclerView.setHasFixedSize(true);
        fragment.bankAdapter = new BankListAdapter(fragment.getActivity(), bankPmntList);
        fragment.bankRecyclerView.setLayoutManager(new GridLayoutManager(fragment.getActivity(), 3));
        fragment.bankRecyclerView.setAdapter(fragment.bankAdapter);
        // Passing bankPmntList rather than the unfiltered desc list keeps clicked positions
        // aligned with the grid.
        fragment.bankAdapter.setClickListener(new BankItemClickListener(this,bankPmntList));
    }
}
