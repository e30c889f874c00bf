/*
 * Runnable that shows the server's error text from an add-referrer response as a long toast,
 * falling back to the please-try-later string.
 */
package com.lantazo.earn.referearn;

import android.widget.Toast;

import com.lantazo.live.R;
import com.lantazo.ring.App;

import org.json.JSONObject;

class ReferrerErrorToastTask implements Runnable {

    final AddReferrerActivity activity;
    final JSONObject response;

    ReferrerErrorToastTask(AddReferrerActivity activity, JSONObject jsonObject) {
        this.activity = activity;
        this.response = jsonObject;
    }

    @Override
    public void run() {
        // optString gives an empty string when mg is absent, so the isEmpty check is what catches
        // a missing message.
        String message = response.optString("mg");
        if(message == null || message.isEmpty()) {
            message = this.activity.getString(R.string.please_try_later);
        }
        Toast.makeText(App.getContext(), message, Toast.LENGTH_LONG).show();
    }
}
