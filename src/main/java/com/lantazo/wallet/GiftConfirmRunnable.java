package com.lantazo.wallet;

import com.lantazo.live.R;

class GiftConfirmRunnable implements Runnable
{
    final GiveGiftActivity activity;

    GiftConfirmRunnable(GiveGiftActivity act)
    {
        activity = act;
    }

    @Override
    public void run()
    {
        activity.toggleProgressDialog(activity.getResources().getString(R.string.processing), false);
        activity.timer.cancel();
        activity.myCoinView.setText("" + activity.myTotalCoin);
        activity.giftCoinView.setText("" + activity.bonusCoins);
        WalletUtils.showSendGiftConfirmationDialog(activity, activity.selectedGift, activity.receiverName, activity.receiverId,
                2, new NoOpClickListener(this));
        // The selection is reset only after the dialog call has read selectedGift, receiverName
        // and receiverId. Swapping the two steps would hand the dialog the reset selection.
        activity.resetSelection();
    }
}
