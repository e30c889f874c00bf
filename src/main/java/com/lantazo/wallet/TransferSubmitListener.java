package com.lantazo.wallet;

import android.view.View;

import com.lantazo.wallet.request.WalletRequests;

class TransferSubmitListener implements View.OnClickListener {
    final TransferCoinActivity activity;

    TransferSubmitListener(TransferCoinActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.amountEdit.setEnabled(false);
        activity.ringIdEdit.setEnabled(false);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.countDownTimer.start();

        // With no selected user, the request is sent with id 0.
        long userTableId = activity.selectedUser == null ? 0 : activity.selectedUser.getUserID();
        // Empty or non-numeric amount text makes parseInt throw NumberFormatException.
        int amount = Integer.parseInt(activity.amountEdit.getText().toString());
        activity.transferMessage = WalletRequests.sendCoinTransferRequest(amount, userTableId);
    }
}
