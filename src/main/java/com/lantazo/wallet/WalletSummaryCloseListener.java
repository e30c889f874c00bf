/*
 * Finishes the wallet account summary activity when the view it is set on is clicked.
 */
package com.lantazo.wallet;

import android.view.View;

class WalletSummaryCloseListener implements View.OnClickListener {
    final WalletAccountSummaryActivity activity;

    WalletSummaryCloseListener(WalletAccountSummaryActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
