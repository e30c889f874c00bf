package com.lantazo.wallet;

import android.view.View;

import com.lantazo.wallet.request.WalletRequests;

class TransferSubmitListener implements View.OnClickListener {
    final TransferCoinActivity activity;

    TransferSubmitListener(TransferCoinActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        int amount;
        try {
            // Empty or non-numeric amount text makes parseInt throw NumberFormatException.
            amount = Integer.parseInt(activity.amountEdit.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        // The send button and inputs stay locked until the transfer's reply or the timer re-enables
        // them, so a second tap cannot send the transfer again.
        activity.sendButton.setEnabled(false);
        activity.amountEdit.setEnabled(false);
        activity.ringIdEdit.setEnabled(false);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.countDownTimer.start();

        // With no selected user, the request is sent with id 0.
        long userTableId = activity.selectedUser == null ? 0 : activity.selectedUser.getUserID();
        activity.transferMessage = WalletRequests.sendCoinTransferRequest(amount, userTableId);
    }
}
