package com.lantazo.wallet;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lantazo.ring.App;
import com.lantazo.ring.profile.ui.EndlessScrollListener;
import com.lantazo.utils.NetworkUtils;

class ReferralScrollListener extends EndlessScrollListener
{
    final ReferralListFragment fragment;

    ReferralScrollListener(ReferralListFragment frag, LinearLayoutManager linearLayoutManager)
    {
        super(linearLayoutManager);
        fragment = frag;
    }

    @Override
    public void onLoadMore(int page)
    {
        // Requests the next page only when online, when no request is pending (packet id reset)
        // and when the end hasn't been reached. Otherwise the listener's previous data is cleared.
        if(NetworkUtils.isConnectedToInternet(App.getContext()) && fragment.packetSequencer.isPackedIdReseted() && !fragment.noMoreData)
            fragment.requestReferrals();
        else
            clearPreviousData();
    }
}
