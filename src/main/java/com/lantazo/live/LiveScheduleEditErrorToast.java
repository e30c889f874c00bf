/*
 * Shows the message from a failed schedule edit reply as a long toast on the schedule list screen.
 */
package com.lantazo.live;

import android.widget.Toast;

import org.json.JSONObject;

class LiveScheduleEditErrorToast implements Runnable{

    final LiveScheduleListActivity activity;
    final JSONObject response;

    LiveScheduleEditErrorToast(LiveScheduleListActivity activity, JSONObject response)
    {
        this.activity = activity;
        this.response = response;
    }

    public void run()
    {
        // A reply without an "mg" field shows the fixed fallback text instead.
        String msg = response.optString("mg", "Edit Schedule failure.");
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }
}
