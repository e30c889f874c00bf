package com.lantazo.live.fragment;

import android.text.TextUtils;

import com.lantazo.image.ToastUtils;
import com.lantazo.live.model.LiveStreamingHelper;

import org.json.JSONObject;

final class CoinBalanceRunnable implements Runnable {
    final LivePublisherFragment fragment;
    final String message;
    final JSONObject balanceJson;

    CoinBalanceRunnable(LivePublisherFragment livePublisherFragment, String message, JSONObject balanceJson) {
        this.fragment = livePublisherFragment;
        this.message = message;
        this.balanceJson = balanceJson;
    }

    @Override
    public void run() {
        // A null or empty message shows no toast.
        if (!TextUtils.isEmpty(this.message)) {
            ToastUtils.show(this.fragment.activity, this.message);
        }
        // Gold balance updates only when the reply succeeded and carries curBlnc. The
        // label shows the value read back from the helper after it is set.
        if (this.fragment.replayActive && this.balanceJson.has("curBlnc")) {
            double coinBalance = this.balanceJson.optDouble("curBlnc");
            LiveStreamingHelper.getInstance().setGoldCoin(coinBalance);
            this.fragment.goldCoinText.setText("" + LiveStreamingHelper.getInstance().getGoldCoin());
        }
    }
}
