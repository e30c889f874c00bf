package com.lantazo.wallet;

import java.util.ArrayList;

/**
 * Hands a donation bundle list to the activity's addBundles.
 */
class DonationListRunnable implements Runnable
{
    final GiveDonationActivity activity;
    final ArrayList list;

    DonationListRunnable(GiveDonationActivity act, ArrayList donationList)
    {
        activity = act;
        list = donationList;
    }

    @Override
    public void run()
    {
        activity.addBundles(list);
    }
}
