/*
 * Records the country picked in a cash-out spinner by indexing the given list with the spinner
 * position, then logs the choice.
 */
package com.lantazo.wallet;

import android.view.View;
import android.widget.AdapterView;

import com.lantazo.log.DebugLog;

import java.util.ArrayList;

class CashOutCountrySelectionListener implements AdapterView.OnItemSelectedListener {
    final WalletCashOutActivity activity;
    final ArrayList countries;

    CashOutCountrySelectionListener(WalletCashOutActivity activity, ArrayList countries) {
        this.activity = activity;
        this.countries = countries;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The list must hold Strings in the spinner's item order: position 2 maps to
        // countries.get(2), and a shorter list throws IndexOutOfBoundsException.
        activity.selectedCountry = (String) countries.get(position);
        DebugLog.debugLog(activity.logTag, "mSelectedCountry = " + activity.selectedCountry);
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
