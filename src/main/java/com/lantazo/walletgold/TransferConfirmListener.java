package com.lantazo.walletgold;

import android.view.View;

import com.lantazo.walletgold.requests.WalletServerRequests;

/**
 * Runs when the user accepts the confirmation dialog.
 */
class TransferConfirmListener implements View.OnClickListener
{
	final TransferGoldCoinActivity activity;

	TransferConfirmListener(TransferGoldCoinActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		int amount;
		try
		{
			amount = Integer.parseInt(activity.amountEdit.getText().toString());
		}
		catch (NumberFormatException e)
		{
			return;
		}
		// The send button and inputs stay locked until a transfer reply or the timer's onFinish
		// re-enables them, so a second tap cannot send the transfer again.
		activity.sendButton.setEnabled(false);
		activity.amountEdit.setEnabled(false);
		activity.recipientEdit.setEnabled(false);
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.timer.start();

		String ringId = activity.recipientEdit.getText().toString().trim();
		// Sends 0 when no user was picked from search. The ring ID from the field is still sent.
		long userId = activity.selectedUser == null ? 0 : activity.selectedUser.getUserID();
		activity.requestId = WalletServerRequests.sendGoldCoinTransferRequest(amount, ringId, userId);
	}
}
