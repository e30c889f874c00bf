/*
 * Runnable that shows the server response's "mg" string as a short toast over the album activity.
 * If the key is missing, the JSONException is caught and no toast is shown.
 */
package com.lantazo.ring.profile.ui;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class ShowServerMessageTask implements Runnable {
    final RingAlbumActivity activity;
    final JSONObject response;

    ShowServerMessageTask(RingAlbumActivity activity, JSONObject response) {
        this.activity = activity;
        this.response = response;
    }

    public void run() {
        try {
            Toast.makeText(this.activity.activity, this.response.getString("mg"), Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
        }

    }
}
