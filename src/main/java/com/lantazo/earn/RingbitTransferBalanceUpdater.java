/*
 * Fills the transfer screen's balance and charge texts from its walletInfo. Because it sets
 * TextView text, it is meant for the UI thread.
 */
package com.lantazo.earn;

import com.lantazo.live.R;
import com.lantazo.walletgold.helpers.CoinAmountFormatter;

class RingbitTransferBalanceUpdater implements Runnable {
    final RingbitTransferActivity transferActivity;

    RingbitTransferBalanceUpdater(RingbitTransferActivity ringbitTransferActivity) {
        transferActivity = ringbitTransferActivity;
    }

    @Override
    public void run() {
        // The formatted matured balance is turned into a String for setText.
        transferActivity.totalBalanceTextView.setText(CoinAmountFormatter.getFormattedAmount(transferActivity.walletInfo.getMaturedBalance()) + "");
        // The transfer charge is formatted, given a % suffix, and placed into the
        // charge_applicable_txt string.
        String amount = transferActivity.getString(R.string.charge_applicable_txt, CoinAmountFormatter.getFormattedAmount(transferActivity.walletInfo.getTransferCharge()) + "%");

        transferActivity.chargeTextView.setText(amount);
    }
}
