/*
 * Switches the cash-out form with the payout-type spinner: position 0 shows the PayPal form and
 * hides the bank form, and position 1 does the reverse.
 */
package com.lantazo.wallet;

import android.view.View;
import android.widget.AdapterView;

class CashOutTypeSelectionListener implements AdapterView.OnItemSelectedListener {
    final WalletCashOutActivity activity;

    CashOutTypeSelectionListener(WalletCashOutActivity activity) {
        this.activity = activity;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Any position other than 0 or 1 falls through the switch and leaves both forms as they
        // were.
        switch (position) {
            case 0:
                activity.bankForm.setVisibility(View.GONE);
                activity.paypalForm.setVisibility(View.VISIBLE);
                break;
            case 1:
                activity.bankForm.setVisibility(View.VISIBLE);
                activity.paypalForm.setVisibility(View.GONE);
                break;
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
}
