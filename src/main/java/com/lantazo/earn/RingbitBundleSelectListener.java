/*
 * Shows the rate bundle the user picks in the spinner. The selected position is used as an index
 * into the bundle list of the rate captured at construction.
 */
package com.lantazo.earn;

import android.view.View;
import android.widget.AdapterView;

import com.lantazo.log.DebugLog;
import com.lantazo.wallet.model.BitWalletRateDto;

class RingbitBundleSelectListener implements AdapterView.OnItemSelectedListener {
    final RingbitHomeActivity homeActivity;
    /**
     * Spinner positions map straight onto this rate's bundle list, so the spinner must list the
     * bundles in that same order.
     */
    final BitWalletRateDto selectedRate;

    RingbitBundleSelectListener(RingbitHomeActivity activity, BitWalletRateDto bitWalletRateDto) {
        homeActivity = activity;
        selectedRate = bitWalletRateDto;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        DebugLog.debugLog("RingbitHomeActivity", "bundle onItemSelected position " + i);
        // For example, position 2 shows the third bundle of selectedRate.
        homeActivity.displayBundle(selectedRate.getBitWalletBundleDTOS().get(i));
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
