/*
 * Reads the optional "stores" object from a JSON response. When it is present, the fragment's
 * isNewStore flag is set from "isNew", which defaults to false; otherwise nothing changes.
 */
package com.lantazo.live.fragment;

import org.json.JSONArray;
import org.json.JSONObject;

class StoresResponseRunnable implements Runnable {
    final LiveBeginFragment fragment;
    final JSONObject json;

    StoresResponseRunnable(LiveBeginFragment liveBeginFragment, JSONObject json) {
        this.fragment = liveBeginFragment;
        this.json = json;
    }

    public void run() {
        JSONObject stores = this.json.optJSONObject("stores");
        if (stores != null) {
            fragment.isNewStore = stores.optBoolean("isNew", false);
            boolean flags = stores.optBoolean("isEnable", false);
            JSONArray shops = stores.optJSONArray("shops");
        }
    }
}
