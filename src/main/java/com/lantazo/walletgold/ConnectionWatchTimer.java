/*
 * Watches a pending transfer: on each tick it closes the activity if the device is offline, and
 * when the countdown ends it unlocks the send form and hides the progress bar.
 */
package com.lantazo.walletgold;

import android.os.CountDownTimer;
import android.view.View;

import com.lantazo.utils.NetworkUtils;

class ConnectionWatchTimer extends CountDownTimer
{
	final TransferGoldCoinActivity activity;

	ConnectionWatchTimer(TransferGoldCoinActivity activity, long millisInFuture, long countDownInterval)
	{
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished)
	{
		if (!NetworkUtils.isConnectedToInternet(this.activity))
		{
			// Cancelling first stops any further ticks and onFinish from reaching an activity that
			// is finishing.
			this.cancel();
			this.activity.finish();
		}
	}

	@Override
	public void onFinish()
	{
		this.activity.sendButton.setEnabled(true);
		this.activity.amountEdit.setEnabled(true);
		this.activity.recipientEdit.setEnabled(true);
		this.activity.progressBar.setVisibility(View.GONE);
	}
}
