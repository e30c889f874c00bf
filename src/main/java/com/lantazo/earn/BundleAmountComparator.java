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
        // Sorts in ascending bit amount with Double.compare, so 500 sorts after 200 and 0.5
        // after 0.2.
        return Double.compare(o1.getBitAmount(), o2.getBitAmount());
    }
}
