/*
 * Runnable that shows the server's message about a failed schedule add as a long toast.
 */
package com.lantazo.live;

import android.widget.Toast;

import org.json.JSONObject;

class CreateScheduleToastTask implements Runnable{

    final CreateLiveScheduleActivity activity;
    final JSONObject response;

    CreateScheduleToastTask(CreateLiveScheduleActivity activity, JSONObject response)
    {
        this.activity = activity;
        this.response = response;
    }

    public void run()
    {
        // The fixed text is used when the response has no mg value.
        String msg = response.optString("mg", "Add Schedule failure.");
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }
}
