/*
 * Reads the optional "ambsdr" object from a JSON response and applies it to the fragment's
 * ambassador controls. When the object is missing, nothing changes.
 */
package com.lantazo.live.fragment;

import android.view.View;

import org.json.JSONObject;

class AmbsdrResponseRunnable implements Runnable {
    final LiveBeginFragment fragment;
    final JSONObject json;

    AmbsdrResponseRunnable(LiveBeginFragment liveBeginFragment, JSONObject json) {
        this.fragment = liveBeginFragment;
        this.json = json;
    }

    public void run() {
        JSONObject ambsdr = this.json.optJSONObject("ambsdr");
        if (ambsdr != null) {
            fragment.isNewAmbassador = ambsdr.optBoolean("isNew", false);
            boolean flag = ambsdr.optBoolean("isEnable", false);
            // Both flags default to false, so an empty object still shows the layout, with the
            // switch unchecked and the new label untouched.
            fragment.ambassadorLayout.setVisibility(View.VISIBLE);
            fragment.ambassadorSwitch.setChecked(flag);
            if (fragment.isNewAmbassador) {
                fragment.ambassadorNewText.setVisibility(View.VISIBLE);
            }
        }
    }
}
