package com.lantazo.wallet;

import android.view.View;

import com.lantazo.wallet.request.WalletRequests;

class OfflineDonationClickListener implements View.OnClickListener
{
    final GiveDonationActivity activity;

    OfflineDonationClickListener(GiveDonationActivity act)
    {
        activity = act;
    }

    @Override
    public void onClick(View v)
    {
        // selectedBundle must be non-null here; otherwise getBundleId throws before anything is
        // locked.
        WalletRequests.sendOfflineDonation(activity.donationPageId, activity.selectedBundle.getBundleId());
        activity.donateAmountView.setEnabled(false);
        activity.doneButton.setEnabled(false);
        activity.doneProgress.setVisibility(View.VISIBLE);
        activity.timer.start();
    }
}
