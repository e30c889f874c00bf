/*
 * Forwards a rate spinner selection to the home activity.
 */
package com.lantazo.earn;

import android.view.View;
import android.widget.AdapterView;

import com.lantazo.log.DebugLog;

class RingbitRateSelectListener implements AdapterView.OnItemSelectedListener {
    final RingbitHomeActivity homeActivity;

    RingbitRateSelectListener(RingbitHomeActivity activity) {
        homeActivity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        DebugLog.debugLog("RingbitHomeActivity", "rate onItemSelected position " + i);
        // The position indexes homeActivity.rates directly, so the spinner's items must be in that
        // list's order.
        homeActivity.onRateSelected(homeActivity.rates.get(i));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
