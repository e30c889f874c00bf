package com.lantazo.earn;

import com.lantazo.wallet.model.BitWalletBundleDTO;

import java.util.Comparator;

class BundleAmountComparator implements Comparator<BitWalletBundleDTO> {
    final RingbitHomeActivity homeActivity;

    BundleAmountComparator(RingbitHomeActivity activity) {
        homeActivity = activity;
    }

    @Override
    public int compare(BitWalletBundleDTO o1, BitWalletBundleDTO o2) {
        // Sorts in ascending bit amount. For example, amounts 500 and 200 give 300, so 500 sorts
        // after 200.
        return (int) (o1.getBitAmount()-o2.getBitAmount());
    }
}
