package com.lantazo.wallet;

class GiftAmountUpdater implements Runnable
{
    final GiveGiftActivity activity;

    GiftAmountUpdater(GiveGiftActivity act)
    {
        activity = act;
    }

    @Override
    public void run()
    {
        // Shows the activity's current coin and bonus totals as plain numbers.
        activity.myCoinView.setText("" + activity.myTotalCoin);
        activity.giftCoinView.setText("" + activity.bonusCoins);
    }
}
