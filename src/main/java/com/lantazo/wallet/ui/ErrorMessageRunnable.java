/*
 * Shows a long toast with the reply's mg text. When mg is missing or empty, optString yields an
 * empty string and the please_try_later text is shown instead.
 */
package com.lantazo.wallet.ui;

import android.widget.Toast;

import com.lantazo.live.R;
import com.lantazo.ring.App;

import org.json.JSONObject;

class ErrorMessageRunnable implements Runnable {

    final JSONObject response;
    final CashWalletFragment owner;

    ErrorMessageRunnable(CashWalletFragment owner, JSONObject response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        String msg = response.optString("mg");

        if (msg == null || msg.isEmpty()) {
            msg = owner.getString(R.string.please_try_later);
        }
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
