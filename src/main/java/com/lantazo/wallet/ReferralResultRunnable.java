package com.lantazo.wallet;

import android.view.View;

import java.util.HashMap;

class ReferralResultRunnable implements Runnable
{
    final ReferralListFragment fragment;
    final HashMap map;

    ReferralResultRunnable(ReferralListFragment frag, HashMap hashMap)
    {
        fragment = frag;
        map = hashMap;
    }

    @Override
    public void run()
    {
        // putAll replaces entries with the same utId. The empty label is hidden even when this
        // part had no members.
        fragment.referralItems.putAll(map);
        fragment.emptyText.setVisibility(View.GONE);
        fragment.refreshAdapter();
    }
}
