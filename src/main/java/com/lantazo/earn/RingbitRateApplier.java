/*
 * Passes one captured rate to the home activity's displayRate when run.
 */
package com.lantazo.earn;

import com.lantazo.wallet.model.BitWalletRateDto;

class RingbitRateApplier implements Runnable {
    final RingbitHomeActivity homeActivity;
    final BitWalletRateDto rate;

    RingbitRateApplier(RingbitHomeActivity activity, BitWalletRateDto bitWalletRateDto) {
        homeActivity = activity;
        rate = bitWalletRateDto;
    }

    @Override
    public void run() {
        homeActivity.displayRate(rate);
    }
}
