/*
 * Unlocks the transfer form and hides the progress bar after a transfer reply; when clearFields is
 * true, as on success, it also empties the amount and recipient fields.
 */
package com.lantazo.walletgold;

import android.view.View;

class FormResetTask implements Runnable
{
	final TransferGoldCoinActivity activity;
	final boolean clearFields;

	FormResetTask(TransferGoldCoinActivity activity, boolean clearFields)
	{
		this.activity = activity;
		this.clearFields = clearFields;
	}

	@Override
	public void run()
	{
		if (clearFields)
		{
			activity.amountEdit.setText("");
			activity.recipientEdit.setText("");
		}
		activity.sendButton.setEnabled(true);
		activity.amountEdit.setEnabled(true);
		activity.recipientEdit.setEnabled(true);
		activity.progressBar.setVisibility(View.GONE);
	}
}
