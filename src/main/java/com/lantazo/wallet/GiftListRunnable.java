package com.lantazo.wallet;

import java.util.ArrayList;

class GiftListRunnable implements Runnable
{
    final GiveGiftActivity activity;
    final ArrayList list;

    GiftListRunnable(GiveGiftActivity act, ArrayList giftList)
    {
        activity = act;
        list = giftList;
    }

    @Override
    public void run()
    {
        // Hands the gift bundle list to the activity's addBundles.
        activity.addBundles(list);
    }
}
