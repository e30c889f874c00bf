package com.lantazo.live.dialogs;

import com.lantazo.image.ToastUtils;
import com.lantazo.live.R;

import org.json.JSONObject;

/**
 * Shows a toast with the response's "mg" text, or with the block_fail string when that key is
 * missing, on the fragment's activity.
 */
class BlockFailToastRunnable implements Runnable {
    final JSONObject response;
    final LiveUserShortDetailsFragment fragment;

    BlockFailToastRunnable(LiveUserShortDetailsFragment liveUserShortDetailsFragment, JSONObject response) {
        this.fragment = liveUserShortDetailsFragment;
        this.response = response;
    }

    @Override
    public void run() {
        ToastUtils.show(this.fragment.activity, this.response.optString("mg", this.fragment.getResources().getString(R.string.block_fail)));
    }
}
