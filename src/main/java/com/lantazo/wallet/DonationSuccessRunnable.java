package com.lantazo.wallet;

import android.view.View;

import com.lantazo.live.R;

class DonationSuccessRunnable implements Runnable
{
    final GiveDonationActivity activity;
    final long amount;

    DonationSuccessRunnable(GiveDonationActivity act, long donationAmount)
    {
        activity = act;
        amount = donationAmount;
    }

    @Override
    public void run()
    {
        // Reads the activity's coin count as it stands when this runs, so that count has to be
        // updated before the runnable is posted.
        activity.totalCoinView.setText("" + activity.myCoinCount);
        activity.selectedBundle = null;
        activity.timer.cancel();
        activity.donateAmountView.setText("0");
        activity.donateAmountView.setEnabled(true);
        activity.doneButton.setEnabled(false);
        activity.doneProgress.setVisibility(View.GONE);
        WalletUtils.showDonationConfirmationDialog(activity, activity.getResources().getString(R.string.donation_successful_msg),
                amount, activity.donationPageName, null);
    }
}
