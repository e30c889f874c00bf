/*
 * Shows a server message in a single-button dialog whose OK button finishes the activity through
 * DialogDismissListener.
 */
package com.lantazo.walletgold;

import com.lantazo.live.R;
import com.lantazo.utils.DialogHelper;

class ErrorDialogTask implements Runnable
{
	final TransferGoldCoinActivity activity;
	final String message;

	ErrorDialogTask(TransferGoldCoinActivity activity, String message)
	{
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run()
	{
		// A null or empty message shows nothing, so the activity stays open.
		if (message != null && message.length() > 0)
		{
			DialogDismissListener listener = new DialogDismissListener(this);
			String cancel = activity.getResources().getString(R.string.ok);
			DialogHelper.showDialogWithSingleBtnNoTitle(activity, message, cancel, listener, false);
		}
	}
}
