/*
 * Opens LiveDiscoverActivity from the fragment when the BaseDiscoverActivity click callback fires.
 */
package com.lantazo.live.fragment;

import android.content.Intent;

import com.lantazo.live.BaseDiscoverActivity;
import com.lantazo.live.LiveDiscoverActivity;

class OpenDiscoverListener implements BaseDiscoverActivity.OnClickCallback {
    final LiveDiscoverFragment fragment;
    OpenDiscoverListener(LiveDiscoverFragment fragment){
        this.fragment = fragment;

    }

    @Override
    public void onclick() {
        // getActivity() supplies the context, so this must run while the fragment is attached to
        // its activity.
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), LiveDiscoverActivity.class));

    }
}
