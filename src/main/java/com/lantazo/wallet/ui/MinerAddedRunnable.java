/*
 * Hides the ad-miner layout and shows a long toast with the reply's mg text, or with the
 * miner_added text when mg is absent.
 */
package com.lantazo.wallet.ui;

import android.view.View;
import android.widget.Toast;

import com.lantazo.live.R;
import com.lantazo.ring.App;

import org.json.JSONException;
import org.json.JSONObject;

class MinerAddedRunnable implements Runnable {

    final JSONObject response;
    final CashWalletFragment owner;

    MinerAddedRunnable(CashWalletFragment owner, JSONObject response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        owner.adMinerLayout.setVisibility(View.GONE);
        String msg = null;
        if (response.has("mg")) {
            try {
                msg = response.getString("mg");
            } catch (JSONException ignored) {
            }
        }
        // Only a missing mg falls back to the default text. An mg that is present but empty
        // produces an empty toast.
        if (msg == null) {
            msg = owner.getString(R.string.miner_added);
        }
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
